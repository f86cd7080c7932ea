package poc.microservices.model;

/**
 * A node of the customer inventory tree, taken and sent back as JSON by the controller.
 */
public class Node {
	private String id;
	private String name;
	private Node parent;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Node getParent() {
		return parent;
	}

	public void setParent(Node parent) {
		this.parent = parent;
	}
}
