/*
 * Declares the callbacks for each kind of scene event. Each takes a SceneEvent whose named values
 * carry the details. With no default methods, an implementor must supply all twenty-three.
 */
package unnamed;

/** Told of the scene's events: items added, removed, changed, moved, shown, and each update and render pass. */
public interface SceneEventHandler extends java.util.EventListener {

    /**
     * Details are read by name through SceneEvent.get, which returns null for any name the sender
     * never put.
     */
    void onAdded(SceneEvent event);

    void onRemoved(SceneEvent event);

    void onChanged(SceneEvent event);

    void onSelected(SceneEvent event);

    void onUpdated(SceneEvent event);

    void onMoved(SceneEvent event);

    void onResized(SceneEvent event);

    void onRotated(SceneEvent event);

    void onScaled(SceneEvent event);

    void onHidden(SceneEvent event);

    void onShown(SceneEvent event);

    void onLocked(SceneEvent event);

    void onBeforeUpdate(SceneEvent event);

    void onDragged(SceneEvent event);

    void onAfterUpdate(SceneEvent event);

    void onPreRender(SceneEvent event);

    void onFocused(SceneEvent event);

    void onRendered(SceneEvent event);

    void onClosed(SceneEvent event);

    void onOpened(SceneEvent event);

    void onCleared(SceneEvent event);

    void onReset(SceneEvent event);

    void onSaved(SceneEvent event);
}
