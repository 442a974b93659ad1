/*
 * Static helpers that create, show, update and dismiss ProgressDialogs. Each show overload builds
 * a dialog on the given context, sets the title and message, turns off cancelling, attaches a
 * cancel listener where one is passed, then shows it; if any step throws, the stack trace is
 * printed and null is returned. The setText overloads change a dialog that is already open and
 * skip null pieces. dismiss closes a dialog only when it is showing and still has a window.
 * Callers keep the returned dialog for setText and dismiss, both of which accept null.
 */
package utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressUtil
{
	public static ProgressDialog show(Context context, String title, String message)
	{
		// Starts as null so the catch path can return null; callers must check the result before
		// using it.
		ProgressDialog dialog = null;
	
		try
		{
			dialog = new ProgressDialog(context);
			dialog.setTitle(title);
			dialog.setMessage(message);
			dialog.setCancelable(false);
			dialog.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// A dialog that was built but failed to show is dropped rather than returned half set
			// up.
			dialog = null;
		}
		
		return dialog;
	}//end method show
	
	/**
	 * Int arguments are string resource ids: setTitle(int) resolves the title, and context.getText
	 * resolves the message, so styled resource text is kept.
	 */
	public static ProgressDialog show(Context context, int title, int message)
	{
		ProgressDialog dialog = null;
	
		try
		{
			dialog = new ProgressDialog(context);
			dialog.setTitle(title);
			dialog.setMessage(context.getText(message));
			dialog.setCancelable(false);
			dialog.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			dialog = null;
		}
		
		return dialog;
	}//end method show
	
	public static ProgressDialog show(Context context, int title, int message, DialogInterface.OnCancelListener ocl)
	{
		ProgressDialog dialog = null;
	
		try
		{
			dialog = new ProgressDialog(context);
			dialog.setTitle(title);
			dialog.setMessage(context.getText(message));
			// With cancelling off, the back key and outside touches do not cancel the dialog.
			dialog.setCancelable(false);
			// The listener runs only when cancel() is called on the dialog, because user
			// cancelling is turned off above.
			dialog.setOnCancelListener(ocl);
			dialog.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			dialog = null;
		}
		
		return dialog;
	}//end method show
	
	public static ProgressDialog show(Context context, String title, int message)
	{
		ProgressDialog dialog = null;
	
		try
		{
			dialog = new ProgressDialog(context);
			dialog.setTitle(title);
			dialog.setMessage(context.getText(message));
			dialog.setCancelable(false);
			dialog.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			dialog = null;
		}
		
		return dialog;
	}//end method show
	
	/**
	 * No title is set, so the dialog shows only the message.
	 */
	public static ProgressDialog show(Context context, String message)
	{
		ProgressDialog dialog = null;
	
		try
		{
			dialog = new ProgressDialog(context);
			dialog.setMessage(message);
			dialog.setCancelable(false);
			dialog.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			dialog = null;
		}
		
		return dialog;
	}//end method show
	
	public static ProgressDialog show(Context context, String title, int message, DialogInterface.OnCancelListener ocl)
	{
		ProgressDialog dialog = null;
	
		try
		{
			dialog = new ProgressDialog(context);
			dialog.setTitle(title);
			dialog.setMessage(context.getText(message));
			dialog.setCancelable(false);
			dialog.setOnCancelListener(ocl);
			dialog.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			dialog = null;
		}
		
		return dialog;
	}//end method show
	
	
	public static ProgressDialog show(Context context, int message, DialogInterface.OnCancelListener ocl)
	{
		ProgressDialog dialog = null;
	
		try
		{
			dialog = new ProgressDialog(context);
			dialog.setMessage(context.getText(message));
			dialog.setCancelable(false);
			dialog.setOnCancelListener(ocl);
			dialog.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			dialog = null;
		}
		
		return dialog;
	}//end method show
	
	/**
	 * Only non-null values are applied, so passing null for title or message keeps what the dialog
	 * shows now.
	 */
	public static void setText(ProgressDialog pd, String title, String message)
	{
		if(null != pd)
		{
			if(null != title)
			{
				pd.setTitle(title);
			}//end if
			if(null != message)
			{
				pd.setMessage(message);
			}//end if
		}//end if
	}//end method setText
	
	public static void setText(ProgressDialog pd, String title, String message, final DialogInterface.OnCancelListener ocl)
	{
		if(null != pd)
		{
			// A null listener leaves any listener set earlier in place.
			if(null != ocl)
			{
				pd.setOnCancelListener(ocl);
			}//end if
			if(null != title)
			{
				pd.setTitle(title);
			}//end if
			if(null != message)
			{
				pd.setMessage(message);
			}//end if
		}//end if
	}//end method setText
	
	public static void dismiss(ProgressDialog pd)
	{
		// Checking isShowing and getWindow avoids dismissing a dialog that is already closed or
		// has lost its window; any exception from dismiss is still caught and only printed.
		if(pd != null 
			&& pd.isShowing() == true
			&& pd.getWindow() != null)
		{
			try
			{
				pd.dismiss();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}//end if
	}
	
}
