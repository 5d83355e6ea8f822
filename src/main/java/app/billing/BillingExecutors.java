/*
 * Holds one shared single-thread executor; tasks given to it run one at a time in submission
 * order.
 */
package app.billing;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BillingExecutors {

    public static final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
}
