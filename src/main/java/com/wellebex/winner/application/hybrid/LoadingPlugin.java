/*
 * Shows a loading dialog while a hybrid page loads, driven by page lifecycle messages sent to
 * onMessage rather than by execute. On "onPageStarted" it dismisses any dialog still showing and
 * posts the creation of a new indeterminate, cancelable dialog to the UI thread. On
 * "onPageFinished" it dismisses the dialog, and cancelling the dialog clears the field.
 */
package com.wellebex.winner.application.hybrid;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.wellebex.hybrid.api.Plugin;
import com.wellebex.hybrid.api.PluginResult;

import org.json.JSONArray;

/**
 * 加载框插件
 *
 */
public class LoadingPlugin extends Plugin
{
	protected ProgressDialog progressDialog = null;

	@Override
	public PluginResult execute(String action, JSONArray args, String callbackId)
	{
		// No actions are handled here; every call returns NO_RESULT.
		return new PluginResult(PluginResult.Status.NO_RESULT);
	}

	@Override
	public Object onMessage(String id, Object data)
	{
		if ("onPageStarted".equals(id))
		{
			if (progressDialog != null)
			{
				progressDialog.dismiss();
				progressDialog = null;
			}

			hybrid.getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						progressDialog = ProgressDialog.show(hybrid.getActivity(), "", "页面加载中，请稍候...", true, true, new DialogInterface.OnCancelListener()
						{
							@Override
							public void onCancel(DialogInterface dialog)
							{
								// Clearing the field keeps the later finish message from
								// dismissing a dialog that is already gone.
								progressDialog = null;
							}
						});
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
		}
		else if ("onPageFinished".equals(id))
		{
			if (progressDialog != null)
			{
				try
				{
					progressDialog.dismiss();
				}
				catch (Exception e)
				{
				}
				progressDialog = null;
			}
		}
		return null;
	}
}
