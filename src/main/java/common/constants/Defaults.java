package common.constants;

import java.util.UUID;

/**
 * Values that stand for "none" in the gateway's data.
 */
public final class Defaults {

    /** The nil GUID, 00000000-0000-0000-0000-000000000000: a task state that names no folder. */
    public static final UUID NIL_GUID = new UUID(0L, 0L);

    private Defaults() {
    }
}
