/*
 * Links readiness conditions into a singly linked chain through next. checkReady asks the rest of
 * the chain first and consults this node's isReady only when the rest agrees. setLimit and
 * onResult are passed down unchanged, so a subclass that overrides them calls super to keep the
 * chain informed.
 */
package app.location.overlay;

public abstract class ConditionBase {
    public ConditionBase next;

    public abstract boolean isReady();

    public ConditionBase() {
    }

    public ConditionBase(ConditionBase next) {
        this.next = next;
    }

    /**
     * Yields the next node's limit, or Integer.MAX_VALUE at the chain's end.
     */
    public int getLimit() {
        int min = Integer.MAX_VALUE;
        ConditionBase nextCondition = this.next;
        if (nextCondition != null) {
            min = nextCondition.getLimit();
        }
        return Math.min(Integer.MAX_VALUE, min);
    }

    public void setLimit(int i) {
        if (this.next != null) {
            this.next.setLimit(i);
        }
    }

    public void onResult(boolean z) {
        if (this.next != null) {
            this.next.onResult(z);
        }
    }

    // Ready only when every condition further down the chain is ready as well.
    public final boolean checkReady() {
        boolean isReady;
        if (this.next != null) {
            isReady = this.next.checkReady();
        } else {
            isReady = true;
        }
        if (isReady) {
            return isReady();
        }
        return false;
    }
}
