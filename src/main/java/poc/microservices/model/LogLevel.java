/*
 * Fixed severities that a log record can carry, lowest first.
 */
package poc.microservices.model;

public enum LogLevel {
	DEBUG, INFO, WARN, ERROR
}
