package unnamed;

/** A patch layer of the scene: projected like an image layer, its images read from the patch folders. */
public class ExtraLayerNode extends Item2 {

    public ExtraLayerNode(final int id, final int groupId) {
        super(id, groupId);
    }
}
