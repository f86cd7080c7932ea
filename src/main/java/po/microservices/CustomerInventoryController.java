/*
 * Exposes four POST endpoints under /customer-inventory. Each takes a Node from the JSON request
 * body, logs it as JSON through Gson, and echoes it back with status 200. The target and
 * ancestor-tree endpoints return the node itself. The parent and child endpoints wrap the same
 * node in a one-element list, so callers receive an array. No lookup or shared state is involved,
 * and each call stands alone.
 */
package po.microservices;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import poc.microservices.model.Node;

@RestController
@RequestMapping("/customer-inventory")
public class CustomerInventoryController {

	private static final Logger logger = LoggerFactory.getLogger(CustomerInventoryController.class);

	@RequestMapping(value = "/getCustomerInventoryWithCompleteAncestorTree", method = RequestMethod.POST)
	public ResponseEntity<?> getCustomerInventoryWithCompleteAncestorTree(@RequestBody Node node) {

		// Gson serializes the node again only to build the log text; Spring's message converter
		// writes the response body separately.
		logger.info("received target node for " + new Gson().toJson(node));

		return new ResponseEntity<>(node, HttpStatus.OK);
	}

	@RequestMapping(value = "/getParentNodes", method = RequestMethod.POST)
	public ResponseEntity<?> getParentNodes(@RequestBody Node node) {

		logger.info("received target node for " + new Gson().toJson(node));

		List<Node> nodes = new ArrayList<>();
		// The list always holds exactly the received node, so the JSON response is an array of
		// length one.
		nodes.add(node);
		
		return new ResponseEntity<>(nodes, HttpStatus.OK);
	}
	
	@RequestMapping(value = "/getTargetNode", method = RequestMethod.POST)
	public ResponseEntity<?> getTargetNode(@RequestBody Node node) {

		logger.info("Invoking getTargetNode for " + new Gson().toJson(node));

		
		return new ResponseEntity<>(node, HttpStatus.OK);
	}
	
	@RequestMapping(value = "/getChildNodes", method = RequestMethod.POST)
	public ResponseEntity<?> getChildNodes(@RequestBody Node node) {

		logger.info("received target node for " + new Gson().toJson(node));

		List<Node> nodes = new ArrayList<>();
		nodes.add(node);
		
		return new ResponseEntity<>(nodes, HttpStatus.OK);
	}
}
