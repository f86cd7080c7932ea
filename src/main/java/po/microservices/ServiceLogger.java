/*
 * Builds structured log records tagged with the current trace id and hands each one, as JSON, to a
 * private send step. Every level method funnels into the three-argument log. Overloads without a
 * service name substitute the configured application name.
 */
package po.microservices;

import com.google.gson.Gson;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.sleuth.Tracer;
import org.springframework.stereotype.Service;

import poc.microservices.model.LogLevel;
import poc.microservices.model.ServiceLog;

@Service("serviceLogger")
public class ServiceLogger {
	private static final Logger logger = LoggerFactory.getLogger(ServiceLogger.class);
	private static final String topic = "serviceLogging";
	
	
	/**
	 * Injected from spring.application.name; it is the service name for every overload that omits
	 * one.
	 */
	@Value("${spring.application.name}")
	private String appName;

	@Autowired
	private Tracer tracer;

	public void log(LogLevel level, String serviceName, String message) {
		// The trace id comes from the span active on the calling thread. Long.toHexString renders
		// it without leading zeros, so an id of 255 becomes ff, and a negative id appears in its
		// two's-complement form.
		ServiceLog serviceLog = 
				new ServiceLog(Long.toHexString(tracer.getCurrentSpan().getTraceId()), 
						level, serviceName, message);
					
		sendMessage(new Gson().toJson(serviceLog));
	}

	public void log(LogLevel level, String message) {
		log(level, appName, message);
	}

	public void info(String serviceName, String message) {
		log(LogLevel.INFO, serviceName, message);
	}

	public void info(String message) {
		log(LogLevel.INFO, appName, message);
	}

	public void debug(String serviceName, String message) {
		log(LogLevel.DEBUG, serviceName, message);
	}

	public void debug(String message) {
		log(LogLevel.DEBUG, appName, message);
	}

	public void warn(String serviceName, String message) {
		log(LogLevel.WARN, serviceName, message);
	}

	public void warn(String message) {
		log(LogLevel.WARN, appName, message);
	}

	public void error(String serviceName, String message) {
		log(LogLevel.ERROR, serviceName, message);
	}

	public void error(String message) {
		log(LogLevel.ERROR, appName, message);
	}

	// Messages are currently not delivered anywhere.
	private void sendMessage(String message) {
	}
}
