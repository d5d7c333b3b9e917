/*
 * Shows alerts, one shared progress dialog and one reused toast from any Context, keeping their
 * state in static fields. The simple alert overloads lead into two core methods that use
 * isAlertShow, so only one of those alerts is up at a time. The listener-based alerts show the
 * message as HTML and never check the flag. The progress dialog is closed through
 * dismissProgressDialog.
 */
package com.ralnevo.tools;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevo.simdara.R;

@SuppressLint("SimpleDateFormat")
@TargetApi(17)
public class Dialog
{
	
	/**
	 * Kept between calls so showProgressDialog can tell whether an indicator is already up;
	 * dismissing does not clear it, so later calls check isShowing instead.
	 */
	private static ProgressDialog pgd;

	/**
	 * Stops the simple alerts from stacking; it is set before the dialog is built and cleared on
	 * dismiss, on OK, or when showing fails.
	 */
	private static boolean isAlertShow;

	/**
	 * Created once and then reused, so later calls change this toast's text instead of making a
	 * new toast.
	 */
	private static Toast toast;

	public static void alertInternetRequire(Context context)
	{
		alert(context, "", context.getString(R.string.require_internet));
	}

	public static void alert(String message, Context context)
	{
		alert(context, "", message);
	}

	public static void alert(String message, Context context, boolean isCurrentActivity)
	{
		alert(context, "", message, isCurrentActivity);
	}

	public static void alert(Context context, int title, int message)
	{
		alert(context, context.getString(title), context.getString(message));
	}

	public static void alert(Context context, int title, int message, boolean isCurrentActivity)
	{
		alert(context, context.getString(title), context.getString(message), isCurrentActivity);
	}

	/**
	 * The flag is set first, so any call made while this alert is up is ignored; isCurrentActivity
	 * only decides whether the dialog can be cancelled.
	 */
	public static void alert(Context context, String title, String message, boolean isCurrentActivity)
	{
		if (!isAlertShow)
		{
			isAlertShow = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			try
			{
				// If this method is missing at runtime, the NoSuchMethodError is swallowed and the
				// dialog is still shown without the listener.
				builder.setOnDismissListener(new DialogInterface.OnDismissListener()
				{

					@Override
					public void onDismiss(DialogInterface dialog)
					{
						isAlertShow = false;
					}
				});
			}
			catch (NoSuchMethodError e)
			{}
			builder.setMessage(message).setCancelable(isCurrentActivity)
					.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							isAlertShow = false;
						}
					});
			try
			{
				AlertDialog alert = builder.create();
				alert.show();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Cleared here so that one failed show does not block every later alert.
				isAlertShow = false;
			}
		}

	}

	public static void alert(Context context, String title, String message)
	{
		if (!isAlertShow)
		{
			isAlertShow = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			try
			{
				builder.setOnDismissListener(new DialogInterface.OnDismissListener()
				{

					@Override
					public void onDismiss(DialogInterface dialog)
					{
						isAlertShow = false;
					}
				});
			}
			catch (NoSuchMethodError e)
			{}
			builder.setMessage(message).setCancelable(true)
					.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							isAlertShow = false;
						}
					});
			try
			{
				AlertDialog alert = builder.create();
				alert.show();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				isAlertShow = false;
			}
		}

	}

	public static void alert(Context context, String message, DialogInterface.OnClickListener positive, String textPositive,
			DialogInterface.OnClickListener negative, String textNegative)
	{
		alert(context, "", message, positive, textPositive, negative, textNegative, false);
	}

	public static void alert(Context context, String message, DialogInterface.OnClickListener positive, String textPositive,
			DialogInterface.OnClickListener negative, String textNegative, boolean cancelable)
	{
		alert(context, "", message, positive, textPositive, negative, textNegative, cancelable);
	}

	public static void alert(Context context, String message, DialogInterface.OnClickListener positive, String textPositive)
	{
		alert(context, "", message, positive, textPositive);
	}

	public static void alert(Context context, String message, DialogInterface.OnClickListener positive, String textPositive,
			boolean cancelable)
	{
		alert(context, "", message, positive, textPositive, null, null, cancelable);
	}

	public static void alert(Context context, String title, String message, DialogInterface.OnClickListener positive,
			String textPositive)
	{
		alert(context, title, message, positive, textPositive, null, null, false);
	}

	public static void alert(Context context, String title, String message, DialogInterface.OnClickListener positive,
			String textPositive, DialogInterface.OnClickListener negative, String textNegative, boolean cancelable)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		try
		{
			builder.setOnDismissListener(new DialogInterface.OnDismissListener()
			{

				@Override
				public void onDismiss(DialogInterface dialog)
				{
					isAlertShow = false;
				}
			});
		}
		catch (NoSuchMethodError e)
		{}
		// The message is parsed as HTML, so tags format it, and a literal '<' or '&' has to be
		// escaped.
		builder.setMessage(Html.fromHtml(message)).setCancelable(cancelable)
				.setPositiveButton(textPositive, positive);
		// The shorter overloads pass null here, which gives a dialog with a single button.
		if (negative != null)
		{
			builder.setNegativeButton(textNegative, negative);
		}
		// Show failures are ignored here, and there is no flag to reset.
		try
		{
			AlertDialog alert = builder.create();
			alert.show();
		}
		catch (Exception e)
		{
		}
	}


	public static boolean showProgressDialogLoading(Context context)
	{
		String message = context.getString(R.string.loading);
		return showProgressDialog(message, context, false);
	}

	public static boolean showProgressDialog(String message, Context context)
	{
		return showProgressDialog(message, context, false);
	}

	/**
	 * Returns true when it tried to show a dialog and false when one is already showing; for
	 * example, two calls in a row return true and then false. On the first call, a failed show is
	 * logged but still returns true and leaves pgd null. Once pgd exists, a failure in the second
	 * branch is thrown to the caller.
	 */
	public static boolean showProgressDialog(String message, Context context, boolean cancelableOutside)
	{
		if (pgd == null)
		{
			try
			{
				pgd = ProgressDialog.show(context, "", message, true, cancelableOutside);
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}

			return true;
		}
		else if (!pgd.isShowing())
		{
			pgd = ProgressDialog.show(context, "", message, true, cancelableOutside);
			return true;
		}
		return false;
	}

	public static void dismissProgressDialog()
	{
		// Dismiss errors are swallowed; pgd keeps the old instance until the next show replaces
		// it.
		if (pgd != null)
		{
			if (pgd.isShowing())
			{
				try
				{
					pgd.dismiss();
				}
				catch (Exception exception)
				{
					// do nothing
				}

			}
		}
	}

	public static void showToast(Context context, String message)
	{
		int gravity = Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL;
		showToast(context, message, gravity);
	}

	/**
	 * The duration is used only when the toast is first created; a reused toast keeps the duration
	 * it was made with.
	 */
	public static void showToast(Context context, String message, int gravity, int duration)
	{
		if (toast == null)
		{
			toast = Toast.makeText(context, message, duration);
		}
		else
		{
			toast.setText(message);
		}
		resizeFont(context, toast);
		// gravity = left , rights
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}

	public static void showToast(Context context, String message, int gravity)
	{
		if (toast == null)
		{
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		}
		else
		{
			toast.setText(message);
		}
		resizeFont(context, toast);
		// gravity = left , rights
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}

	/**
	 * Expects the toast's view to be a LinearLayout whose first child is the message TextView, as
	 * Toast.makeText builds it. On each call it loads Siemreap.ttf from assets and sets the text
	 * size to 20.
	 */
	protected static void resizeFont(Context context, Toast toast)
	{
		Typeface face = Typeface.createFromAsset(context.getAssets(), "Siemreap.ttf");
		LinearLayout toastView = (LinearLayout) toast.getView();
		TextView toastChild = (TextView) toastView.getChildAt(0);
		toastChild.setTextSize(20);
		toastChild.setTypeface(face);
	}
}
