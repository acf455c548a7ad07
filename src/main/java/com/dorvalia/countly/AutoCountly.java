/*
 * Tracks page visits and taps automatically and forwards them to a NetworksCountly instance. init
 * registers lifecycle callbacks on the application, and those callbacks call this singleton on
 * each activity resume, on each pause and on each touch dispatched to an activity window. An
 * activity resume starts a session and records an entered page. The fragment hooks record enter
 * and leave events, sharing the static currentPage and previousPage and the fragmentTracked flag
 * so that one fragment page is open at a time. Touches go through a TouchHandle whose listener
 * turns an ACTION_UP on a view into an event carrying the view's id, text and page. Every
 * on-prefixed hook returns without effect until init has set enabled.
 */
package com.dorvalia.countly;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class AutoCountly
{

    private static final String TAG = "NetworksCountly";

    /**
     * The nested holder class is loaded on the first getInstance call, so the single instance and
     * its TouchHandle are built lazily, and class initialisation guarantees that this happens only
     * once.
     */
    private static final class AutoCountlyHolder
    {
        private static AutoCountly INSTANCE = new AutoCountly();
    }

    /**
     * Set to true only by init, in the same branch that assigns countly, so a true value means
     * countly is non-null. Every hook checks it before touching countly.
     */
    private static boolean enabled = false;

    /**
     * Stays null if TouchHandle construction throws, which is why onTouchEvent checks it.
     */
    private TouchHandle touchHandle;

    /**
     * Requires SDK_INT above ICE_CREAM_SANDWICH (API 14), so API 15 and up. On API 14 or lower, or
     * with a null countly, it only logs, and tracking stays off. A second call registers a second
     * set of callbacks, so every lifecycle hook would then run twice.
     */
    public static void init(@NonNull Application application, NetworksCountly countly)
    {
        try
        {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH && countly != null)
            {
                application.registerActivityLifecycleCallbacks(new AutoCountlyActivityLifecycleCallbacks());
                enabled = true;
                AutoCountly.countly = countly;
            } else if (countly != null){
                log(TAG,"Build.VERSION.SDK_INT needs more than 14 !");
            } else
            {
                log(TAG,"NetworksCountly is null !");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Field initialisers run before the constructor body, so clickListener, though declared
     * further down, is already non-null when it is passed to addListener.
     */
    private AutoCountly()
    {

        try
        {
            touchHandle = new TouchHandle();
            touchHandle.addListener(clickListener);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static AutoCountly getInstance()
    {
        return AutoCountlyHolder.INSTANCE;
    }


    /**
     * Simple class names of the page last entered and of the one before it. Activity and fragment
     * tracking share them, and trackFragmentStart compares against currentPage to skip a repeated
     * enter.
     */
    static String previousPage = "";
    static String currentPage = "";

    /**
     * Assigned only by init. The tracking paths use it without a null check and rely on enabled
     * instead.
     */
    static NetworksCountly countly;

    /**
     * Writes to logcat only while NetworksCountly.CountlyInfo.debug is set.
     */
    protected static void log(String tag, String message)
    {
        if (NetworksCountly.CountlyInfo.debug)
        {
            Log.d(tag, message);
        }
    }

    /**
     * Starts the session before recording the page, so the enter-page event falls inside the new
     * session.
     */
    public void onActivityResumed(Activity activity)
    {
        if (enabled)
        {
            try
            {
                countly.startSession(activity);
                trackActivityStart(activity);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * Receives every touch event dispatched to the activity window, before the window's own
     * handling runs.
     */
    public void onTouchEvent(Activity activity, MotionEvent event)
    {
        if (enabled)
        {
            try
            {
                if (touchHandle != null)
                {
                    touchHandle.dispatchTouch(activity, event);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sets currentPage to the activity's simple name, for example MainActivity, and sends an
     * enter-page event with trackType 1. previousPage is left unchanged.
     */
    private void trackActivityStart(Activity activity)
    {
        if (enabled)
        {
            try
            {
                currentPage = activity.getClass().getSimpleName();
                final String pageName = activity.getClass().getSimpleName();
                final Map<String, Object> pageEvent = new HashMap<String, Object>();
                pageEvent.put("trackType", 1);
                countly.enterPage(pageName, pageEvent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only ends the session; this path sends no leave-page event for the activity.
     */
    public void onActivityPaused(Activity activity)
    {
        if (enabled)
        {
            try
            {
                countly.endSession(activity);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private void trackActivityEnd(Activity activity)
    {
        if (enabled)
        {
            try
            {
                previousPage = currentPage;
                final String pageName = activity.getClass().getSimpleName();
                final Map<String, Object> pageEvent = new HashMap<String, Object>();
                pageEvent.put("trackType", 1);
                countly.leavePage(pageName, pageEvent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * True between a recorded fragment enter and the matching leave. While it is set, no other
     * fragment start is recorded, for either fragment type.
     */
    private boolean fragmentTracked = false;

    /**
     * Acts only on resumed fragments. isHidden true closes the open fragment page; false tries to
     * open this fragment.
     */
    public void onFragmentVisibilityChanged(Fragment fragment, boolean isHidden)
    {
        if (enabled)
        {

            if (fragment.isResumed())
                if (isHidden)
                    trackFragmentEnd(fragment);
                else
                    trackFragmentStart(fragment);
        }
    }

    public void onFragmentHiddenChanged(Fragment fragment, boolean isHidden)
    {
        if (enabled)
        {

            if (fragment.isResumed())
                if (isHidden)
                    trackFragmentEnd(fragment);
                else
                    trackFragmentStart(fragment);
        }
    }

    /**
     * The start call re-checks the visibility hint and the hidden state, so a resumed fragment
     * that is hidden or not visible to the user records nothing.
     */
    public void onFragmentResumed(Fragment fragment)
    {
        if (enabled)
            trackFragmentStart(fragment);
    }

    public void onFragmentPaused(Fragment fragment)
    {
        if (enabled)
            trackFragmentEnd(fragment);
    }

    /**
     * Four checks must all pass: the user-visible hint is set, the fragment is not hidden, it is
     * resumed, and no fragment page is open.
     */
    public void trackFragmentStart(Fragment fragment)
    {
        if (fragment.getUserVisibleHint() && !fragment.isHidden() && fragment.isResumed() && !fragmentTracked)
        {
            String fragmentName = fragment.getClass().getSimpleName();

            // A leave does not clear currentPage. For example, after HomeFragment is entered and
            // then left, currentPage is still HomeFragment, so starting HomeFragment again returns
            // here and sends nothing.
            if (currentPage.equals(fragmentName)) return;
            // The state is updated before the send, so fragmentTracked stays true even if
            // enterPage throws.
            previousPage = currentPage;
            currentPage = fragmentName;
            fragmentTracked = true;

            try
            {
                final Map<String, Object> pageEvent = new HashMap<String, Object>();
                pageEvent.put("trackType", 1);
                countly.enterPage(fragmentName, pageEvent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ignores the fragment argument and leaves the page named by currentPage. That is the last
     * fragment entered unless an activity resume has replaced it since.
     */
    public void trackFragmentEnd(Fragment fragment)
    {
        if (fragmentTracked)
        {
            try
            {
                final Map<String, Object> pageEvent = new HashMap<String, Object>();
                pageEvent.put("trackType", 1);
                // fragmentTracked is cleared only after leavePage returns, so a throwing leavePage
                // leaves it set and blocks later fragment starts.
                countly.leavePage(currentPage, pageEvent);
                fragmentTracked = false;
                previousPage = currentPage;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    /**
     * Mirrors the support-fragment version, but also skips a null fragment and catches exceptions
     * thrown by the state checks.
     */
    public void onFragmentVisibilityChanged(android.app.Fragment fragment, boolean isHidden)
    {
        if (enabled && fragment != null)
        {
            try
            {
                if (fragment.isResumed())
                    if (isHidden)
                        trackFragmentEnd(fragment);
                    else
                        trackFragmentStart(fragment);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public void onFragmentHiddenChanged(android.app.Fragment fragment, boolean isHidden)
    {
        if (enabled && fragment != null)
        {
            try
            {
                if (fragment.isResumed())
                    if (isHidden)
                        trackFragmentEnd(fragment);
                    else
                        trackFragmentStart(fragment);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public void onFragmentResumed(android.app.Fragment fragment)
    {
        if (enabled)
            trackFragmentStart(fragment);
    }

    public void onFragmentPaused(android.app.Fragment fragment)
    {
        if (enabled)
            trackFragmentEnd(fragment);
    }


    /**
     * Follows the same rules as the support-fragment overload. Both overloads share
     * fragmentTracked and currentPage, so an open support fragment blocks a platform one, and the
     * reverse.
     */
    public void trackFragmentStart(android.app.Fragment fragment)
    {
        try
        {
            if (fragment != null)
            {
                if (fragment.getUserVisibleHint() && !fragment.isHidden() && fragment.isResumed() && !fragmentTracked)
                {
                    String fragmentName = fragment.getClass().getSimpleName();
                    if (currentPage.equals(fragmentName)) return;
                    previousPage = currentPage;
                    currentPage = fragmentName;
                    fragmentTracked = true;
                    final Map<String, Object> pageEvent = new HashMap<String, Object>();
                    pageEvent.put("trackType", 1);
                    countly.enterPage(fragmentName, pageEvent);

                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    public void trackFragmentEnd(android.app.Fragment fragment)
    {
        try
        {
            if (fragmentTracked)
            {
                final Map<String, Object> pageEvent = new HashMap<String, Object>();
                pageEvent.put("trackType", 1);
                countly.leavePage(currentPage, pageEvent);
                fragmentTracked = false;
                previousPage = currentPage;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    /**
     * Only ACTION_UP produces an event, so one tap yields at most one record.
     */
    TouchHandle.OnViewClickListener clickListener = new TouchHandle.OnViewClickListener()
    {
        @Override
        public void onViewClicked(MotionEvent event, View view)
        {
            try
            {
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    final String pageName = ViewUtils.getActivityName(view.getContext(), view.getId());
                    String widgetId = ViewUtils.getActivityResourceName(view.getContext(), view.getId());
                    final String text = getViewText(view);
                    // A clickable view without a resource name uses its text as its id. For
                    // example, a Button with no id labelled OK is recorded under the key OK.
                    if (view.hasOnClickListeners() && TextUtils.isEmpty(widgetId))
                    {
                        widgetId = text;
                    }
                    // Any view that is not an EditText is reported as a button, including plain
                    // TextViews and layouts.
                    final String widgetType = (view instanceof EditText) ? "text" : "button";
                    final Map<String, Object> segmentation = new HashMap<String, Object>();
                    segmentation.put("itemType", widgetType);
                    segmentation.put("itemId", widgetId);
                    segmentation.put("pagePath", pageName);
                    segmentation.put("text", text);
                    segmentation.put("trackType", 1);
                    // The widget id serves both as the event key and as the itemId segment.
                    countly.recordEvent(widgetId, segmentation);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * For a TextView, which includes Button and EditText, returns its own text. For a ViewGroup,
     * returns the text of the first TextView found in a depth-first walk of its children. Any
     * other view gives an empty string.
     */
    private static String getViewText(View view)
    {
        if (view instanceof TextView)
        {
            return ((TextView) view).getText().toString();
        } else
        {
            if (view instanceof ViewGroup)
            {
                final ViewGroup viewGroup = (ViewGroup) view;
                final int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++)
                {
                    final View curView = viewGroup.getChildAt(i);
                    if (curView instanceof TextView)
                    {
                        return ((TextView) curView).getText().toString();
                    } else
                    {
                        if (curView instanceof ViewGroup)
                        {
                            final String text = getViewText(curView);
                            if (text != null)
                            {
                                return text;
                            }
                        }

                    }

                }
            }
        }

        return "";
    }
}
