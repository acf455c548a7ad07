// Stand-in for the Polyv video SDK (IjkVideoView): the error reasons the player reports.
package com.easefun.polyvsdk.ijk;

public class IjkVideoView {

    public static class ErrorReason {
        private final ErrorType mType;

        public ErrorReason(ErrorType type) {
            mType = type;
        }

        public enum ErrorType {
            QUESTION_JSON_ERROR(30012), UNKNOWN(-1);

            private final int mCode;

            ErrorType(int code) {
                mCode = code;
            }

            public static ErrorType getErrorType(int code) {
                for (ErrorType t : values()) {
                    if (t.mCode == code) {
                        return t;
                    }
                }
                return UNKNOWN;
            }
        }
    }
}
