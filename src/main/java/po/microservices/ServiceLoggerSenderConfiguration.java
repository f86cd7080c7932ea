/*
 * Declares an empty Spring configuration class that defines no beans.
 */
package po.microservices;

import org.springframework.context.annotation.Configuration;

@Configuration
public class ServiceLoggerSenderConfiguration {
}
