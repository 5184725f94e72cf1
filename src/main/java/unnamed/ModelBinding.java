/*
 * Pairs an owner and a handler with a source, and exposes that source's model, enabled flag,
 * priority and options through read-only getters.
 */
package unnamed;

class ModelBinding {
	private final ModelSource source;
	public final Bundle handler;
	final ModelOwner owner;
	
	public AppContext getModel() {
		return source.model;
	}
	
	public boolean isEnabled() {
		return source.enabled;
	}
	
	ModelBinding(ModelOwner owner, ModelSource source, Bundle handler) {
		this.owner = owner;
		this.source = source;
		this.handler = handler;
	}
	
	public int getPriority() {
		return source.priority;
	}
	
	public OptionSet getOptions() {
		return source.options;
	}
}
