package com.zensavel.mobile.generated.callback;

/**
 * Click listener of the data-binding classes: forwards each click, with the source id it was made
 * for, to the binding that owns it. Bindings implement either CallbackHandler or Listener; both
 * receive the same call.
 */
public final class BusSearchClickCallback implements android.view.View.OnClickListener {
    final CallbackHandler mListener;
    final int mSourceId;

    public BusSearchClickCallback(CallbackHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    public BusSearchClickCallback(Listener listener, int sourceId) {
        this((CallbackHandler) listener, sourceId);
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface CallbackHandler {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }

    public interface Listener extends CallbackHandler {
    }
}
