package poc.microservices.model;

/**
 * One trace-tagged log record, built by ServiceLogger and written out by Gson from its fields.
 */
public class ServiceLog {
	private String traceId;
	private LogLevel level;
	private String serviceName;
	private String message;

	public ServiceLog(String traceId, LogLevel level, String serviceName, String message) {
		this.traceId = traceId;
		this.level = level;
		this.serviceName = serviceName;
		this.message = message;
	}
}
