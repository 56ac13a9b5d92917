/*
 * Stands in for wysaid CGE's org.wysaid.common.SharedContext: a CPU replacement, not the real
 * library. The CPU filters need no GL context, so this is only a token that callers create and
 * release.
 */
package org.wysaid.common;

public class SharedContext {

    public static SharedContext create() {
        return new SharedContext();
    }

    public void release() {
        // nothing is held
    }
}
