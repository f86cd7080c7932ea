/*
 * Boots the whole application on a random port and checks it end to end over HTTP: its
 * registration with the discovery server as "customer-inventory", four POST endpoints under
 * /customer-inventory, refusal of an empty JSON body, and that the spied ServiceLogger passes the
 * application name on to log. Each HTTP test posts the node built by node(), so the responses can
 * be checked against its fixed ids. One test starts a second application through main on its own
 * free port.
 */
package po.microservices;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.verify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.embedded.LocalServerPort;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.mock.mockito.SpyBean;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.cloud.sleuth.Span;
import org.springframework.cloud.sleuth.Tracer;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.SocketUtils;

import poc.microservices.model.LogLevel;
import poc.microservices.model.Node;

/**
 * Needs ZooKeeper on localhost:2181, as .ci/run starts it.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT)
public class ApplicationTests {

	/**
	 * Port the embedded test server actually bound, compared against the port of the registered
	 * instance.
	 */
	@LocalServerPort
	private int port;

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private DiscoveryClient discoveryClient;

	@Autowired
	private Tracer tracer;

	/**
	 * Wraps the real logger bean, so its calls still run while verify can inspect them.
	 */
	@SpyBean
	private ServiceLogger serviceLogger;

	/**
	 * Gives id n1, name router and a parent holding only id p1; the parent's name stays null.
	 */
	private static Node node() {
		Node parent = new Node();
		parent.setId("p1");
		Node node = new Node();
		node.setId("n1");
		node.setName("router");
		node.setParent(parent);
		return node;
	}

	@Test
	public void registersWithDiscoveryServer() {
		assertThat(discoveryClient.getInstances("customer-inventory")).extracting("port").contains(port);
	}

	@Test
	public void mainTakesCommandLineArguments() {
		int freePort = SocketUtils.findAvailableTcpPort();
		// Starts a second application context whose argument sets server.port, so it listens on
		// freePort rather than on the test server's port.
		Application.main(new String[] { "--server.port=" + freePort });
		// Absolute URL, because relative paths on rest resolve to the test server and not to the
		// one just started.
		ResponseEntity<Node> response = rest.postForEntity("http://localhost:" + freePort
				+ "/customer-inventory/getTargetNode", node(), Node.class);
		assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
	}

	@Test
	public void nodeEndpointsSendBackTheNode() {
		// Both endpoints are expected to echo the posted node, with its nested parent.
		for (String path : new String[] { "getCustomerInventoryWithCompleteAncestorTree", "getTargetNode" }) {
			ResponseEntity<Node> response = rest.postForEntity("/customer-inventory/" + path, node(), Node.class);
			assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
			assertThat(response.getBody().getId()).isEqualTo("n1");
			assertThat(response.getBody().getName()).isEqualTo("router");
			assertThat(response.getBody().getParent().getId()).isEqualTo("p1");
		}
	}

	@Test
	public void listEndpointsSendAOneElementArray() {
		// These endpoints answer with arrays, and containsExactly demands a single element, the
		// posted node.
		for (String path : new String[] { "getParentNodes", "getChildNodes" }) {
			ResponseEntity<Node[]> response = rest.postForEntity("/customer-inventory/" + path, node(), Node[].class);
			assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
			assertThat(response.getBody()).extracting("id").containsExactly("n1");
		}
	}

	@Test
	public void emptyBodyIsRefused() {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// Only headers go in the entity, so the content type says JSON but no body is sent, which
		// must give 400.
		ResponseEntity<String> response = rest.postForEntity("/customer-inventory/getTargetNode",
				new HttpEntity<>(headers), String.class);
		assertThat(response.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
	}

	@Test
	public void serviceLoggerUsesApplicationNameInsideSpan() {
		// Makes a trace active while info runs, and closing it in finally ends the span even if
		// info throws.
		Span span = tracer.createSpan("test");
		try {
			serviceLogger.info("stock counted");
		} finally {
			tracer.close(span);
		}
		verify(serviceLogger).log(LogLevel.INFO, "customer-inventory", "stock counted");
	}
}
