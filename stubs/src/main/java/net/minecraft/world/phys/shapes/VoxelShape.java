// Stand-in for Minecraft (not the game's code): a shape as a list of boxes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

/**
 * Keeps a shape as a plain list of boxes; optimize merges two boxes that match on two axes and
 * touch or overlap on the third. Minecraft's VoxelShape is abstract and voxel-grid based instead.
 */
public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    public List<AABB> toAabbs() {
        return boxes;
    }

    public void forAllBoxes(Shapes.DoubleLineConsumer consumer) {
        for (AABB box : boxes) {
            consumer.consume(box.minX(), box.minY(), box.minZ(), box.maxX(), box.maxY(), box.maxZ());
        }
    }

    /** The same space in fewer boxes: joins two boxes whose union is a box, until none do. */
    public VoxelShape optimize() {
        List<AABB> merged = new ArrayList<>(boxes);
        for (int i = 0; i < merged.size(); i++) {
            for (int j = i + 1; j < merged.size(); j++) {
                AABB union = union(merged.get(i), merged.get(j));
                if (union != null) {
                    merged.set(i, union);
                    merged.remove(j);
                    j = i;
                }
            }
        }
        return new VoxelShape(merged);
    }

    private static AABB union(AABB a, AABB b) {
        double[] lo = {a.minX(), a.minY(), a.minZ()}, hi = {a.maxX(), a.maxY(), a.maxZ()};
        double[] otherLo = {b.minX(), b.minY(), b.minZ()}, otherHi = {b.maxX(), b.maxY(), b.maxZ()};
        int differing = -1;
        for (int axis = 0; axis < 3; axis++) {
            if (lo[axis] != otherLo[axis] || hi[axis] != otherHi[axis]) {
                if (differing >= 0 || otherLo[axis] > hi[axis] || lo[axis] > otherHi[axis]) {
                    return null;
                }
                differing = axis;
            }
        }
        if (differing >= 0) {
            lo[differing] = Math.min(lo[differing], otherLo[differing]);
            hi[differing] = Math.max(hi[differing], otherHi[differing]);
        }
        return new AABB(lo[0], lo[1], lo[2], hi[0], hi[1], hi[2]);
    }
}
