// Stand-in for the push SDK's result of an alias/tag/mobile-number operation.
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {
    private final int sequence, errorCode;
    private final String alias, checkTag, mobileNumber;
    private final Set<String> tags;
    private final boolean tagCheckStateResult;

    public JPushMessage(int sequence, int errorCode, String alias, Set<String> tags, String checkTag, boolean bound, String mobileNumber) {
        this.sequence = sequence; this.errorCode = errorCode; this.alias = alias; this.tags = tags;
        this.checkTag = checkTag; this.tagCheckStateResult = bound; this.mobileNumber = mobileNumber;
    }

    public int getSequence() { return sequence; }
    public int getErrorCode() { return errorCode; }
    public String getAlias() { return alias; }
    public Set<String> getTags() { return tags; }
    public String getCheckTag() { return checkTag; }
    public boolean getTagCheckStateResult() { return tagCheckStateResult; }
    public String getMobileNumber() { return mobileNumber; }
}
