/* Stand-in for the Facebook SDK's Sharer (the service can't run here): only its empty Result. */
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
