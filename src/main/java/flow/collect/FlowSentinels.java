package flow.collect;

import r1.a_2;

public abstract class FlowSentinels {
    /**
     * Each marker is created once, when the class loads, and shared by all users.
     */
    public static final a_2 NONE = new a_2("NONE");
    public static final a_2 PENDING = new a_2("PENDING");
}
