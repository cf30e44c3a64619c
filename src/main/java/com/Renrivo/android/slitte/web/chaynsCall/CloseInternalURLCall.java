/*
 * Ends the current web activity with RESULT_OK and the whole command serialized as JSON, for
 * example {"data":{"table":12.0}}, in the close-data extra.
 */
package com.Renrivo.android.slitte.web.chaynsCall;

import android.app.Activity;
import android.content.Intent;

import com.Renrivo.android.slitte.web.NewChaynsRequestHandler;
import com.google.gson.Gson;

public class CloseInternalURLCall extends BaseChaynsCall {

	private Object data;

	@Override
	public void call(NewChaynsRequestHandler _requestHandler) {
		// The result must be set before finish, or the caller does not receive it.
		_requestHandler.getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("INTENT_EXTRA_CLOSE_DATA", new Gson().toJson(this)));
		_requestHandler.getActivity().finish();
	}

	public static class CloseInternalURLCallData {

		private Object data;

		public Object getData() {
			return data;
		}
	}
}
