// Stand-in for io.branch.referral.util.BRANCH_STANDARD_EVENT (Branch events).
package io.branch.referral.util;

public enum BRANCH_STANDARD_EVENT {
    COMPLETE_REGISTRATION
}
