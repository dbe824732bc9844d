/*
 * Runs once per process as the Application. On startup it brings up push messaging, a speech
 * scoring engine, a chat library and a default uncaught-exception handler, reads the DB version
 * from manifest meta-data and loads per-version script strings from an optional XML resource. It
 * then creates app directories and two download tables on first launch only, which a flag in the
 * "db" preferences records. It keeps itself in a static field for getInstance, a list of
 * activities that callers register and unregister, and static directory fields that makeTskBaseDir
 * writes and getBaseDir reads. Other helpers cover network state, per-user preferences, the system
 * settings page, a dialog with a clickable link, clipboard copy and grouping classes by year.
 */
package com.syrarel.umooc;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.chivox.cube.util.FileHelper;
import com.milevex.rencai.R;
import com.jifeng.speech_auto_score.SpeechMain;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.mivatro.chatlib.business.InitBusiness;
import com.tencent.TIMLogLevel;
import com.syrarel.common.utils.Foreground;
import com.syrarel.common.view.UToast;
import com.syrarel.cordova.WebActivity;
import com.syrarel.core.utils.AppUtils;
import com.syrarel.core.utils.PrefManager;
import com.syrarel.core.utils.ZipUtils;
import com.syrarel.table.Classes;
import com.syrarel.umooc.contact.model.ContactModel;
import com.syrarel.umooc.manager.AccountManager;
import com.syrarel.umooc.manager.ManagerFactory;
import com.syrarel.umooc.message.utils.CommonUtils;
import com.syrarel.umooc.model.db.CoursePageDownloadModel;
import com.syrarel.umooc.model.db.DownloadModel;
import com.syrarel.umooc.service.AppService;
import com.syrarel.umooc.util.FileUtil;
import com.syrarel.umooc.util.LogUtil;
import com.syrarel.umooc.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;

import org.xmlpull.v1.XmlPullParserException;

public final class LEIApplication extends MultiDexApplication {

    private ClipboardManager clipboardManager;

    private static final String WECHAT_ID = "WECHAT_APP_ID";

    private static final String QQ_ID = "QQ_APP_ID";

	/**
	 * The per-user directory on external storage, static so any code can read it. It stays null
	 * until makeTskBaseDir runs while external storage is mounted.
	 */
	public static File appBaseDir;
	/**
	 * Set by makeTskBaseDir to <appBaseDir>/cache on external storage; otherwise it is a per-login
	 * folder under the internal cache dir, or the internal cache dir itself.
	 */
	public static File mCacheDir;

	/**
	 * Holds activities in the order addActivity was called; getFirstActivity and getLastActivity
	 * read its two ends. Nothing here removes entries on its own, so each addActivity needs a
	 * matching removeActivity.
	 */
	public ArrayList<Activity> ctxs = new ArrayList<Activity>();
	
	/**
	 * Assigned in onCreate, so getInstance returns null before that.
	 */
	private static LEIApplication globalContext = null;
	/**
	 * Written by makeDir: true when external storage is mounted and the syrarel folder exists or
	 * could be created.
	 */
	public static boolean sdAvailable = false;
	
	/**
	 * Read from the manifest meta-data "DBVersion" in onCreate.
	 */
	public static int DBVERSION;

	/**
	 * Script strings keyed by database version, filled by loadDBConfig. It stays null when no
	 * dbversion_script XML resource exists, so getDBVersionScriptsMap can return null.
	 */
	private HashMap<Integer,List<String>> mDBVersionScriptMap;

	@Override
	public void onCreate() {
		super.onCreate();

        // Assigned before any other setup, so getInstance returns this instance from here on.
        globalContext = this;

        JPushInterface.setDebugMode(false);
        Foreground.init(this);
        JPushInterface.init(this);

        regToQQ();

        // Extracts the provision file before SpeechMain is initialized on the next line.
        loadAllResOncce();
        SpeechMain.instance().init(this);

        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);


        InitBusiness.start(this, TIMLogLevel.INFO.ordinal());
        InitBusiness.contactProxy = ContactModel.getContactModel();

        // Read before loadDBConfig runs, so DBVERSION and the script map are both set by the end
        // of onCreate.
        DBVERSION = AppUtils.getIntMeta(this, "DBVersion");
        // Becomes the default handler for all threads in the process and replaces any default
        // handler set before it.
        UnCeHandler catchExcep = new UnCeHandler(this);
		Thread.setDefaultUncaughtExceptionHandler(catchExcep); //use custom exception handler
		loadDBConfig();


        // The "init" flag makes directory and table creation run only until it is first stored. It
        // is stored even when table creation failed, because initDbAndTables only logs a
        // DbException.
        PrefManager prefManager = new PrefManager(this,"db");
        boolean dbInit = prefManager.getBoolean("init",false);
        if(!dbInit){
            checkAndInitAppDirs();
            initDbAndTables();
            prefManager.put("init",true);
            LogUtil.err("dbinit...");
        }
	}
    /**
     * Currently extracts only the provision file.
     */
    private void loadAllResOncce() {
        loadProvisionFile();
    }

    private void loadProvisionFile() {
        // FileHelper.extractProvisionOnce copies the aiengine.provision asset out to a file. The
        // returned File is only logged here.
        File provisionFile = FileHelper.extractProvisionOnce(this,"aiengine.provision");
        Log.e("loadProvisionFile :","provisionFile :" + provisionFile.getAbsolutePath());
    }

    private void initExtractZip() {
        String zipFileName = "attendance.zip";
        try {
            String zipFile = AppUtils.appDirectory(this) + "/" + zipFileName;
            String descDirectory =   AppUtils.appDirectory(this) + "/h5/activities";
            ZipUtils.unZipAssetZipFile(this,zipFileName,zipFile,descDirectory);

            zipFileName = "growth.zip";
            zipFile = AppUtils.appDirectory(this) + "/" + zipFileName;
            descDirectory =   AppUtils.appDirectory(this) + "/h5";
            ZipUtils.unZipAssetZipFile(this,zipFileName,zipFile,descDirectory);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (ZipException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Passes a path inside the databases directory ("test" names a file there), then the cache and
	 * files directories, to FileUtil.makeDir.
	 */
	private void checkAndInitAppDirs() {
		File f = getDatabasePath("test");
		FileUtil.makeDir(f);
		f = getCacheDir();
		FileUtil.makeDir(f);
		f = getFilesDir();
		FileUtil.makeDir(f);
	}
	
	/**
	 * createTableIfNotExist makes repeated calls harmless. A DbException on the first table skips
	 * the second table.
	 */
	private void initDbAndTables(){

		try {
			DbUtils.create(getBaseContext()).createTableIfNotExist(CoursePageDownloadModel.class);
			DbUtils.create(getBaseContext()).createTableIfNotExist(DownloadModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	private void regToQQ() {
	}

	/**
	 * Returns null when loadDBConfig found no dbversion_script resource.
	 */
	public HashMap<Integer,List<String>> getDBVersionScriptsMap(){
		return mDBVersionScriptMap;
	}
	
	/**
	 * Looks up res/xml/dbversion_script under this class's Java package first, then under the
	 * application package; if neither exists, the map stays null. A <script version="N"> start tag
	 * opens list N, and a repeated N reuses the same list, so duplicate versions merge. Each <text
	 * value="..."> after it appends its value to that list, and </script> resets the current
	 * version to -1.
	 */
	private void loadDBConfig() {
		int id = getResources().getIdentifier("dbversion_script", "xml", getClass().getPackage().getName());
		if(id==0){
			id = getResources().getIdentifier("dbversion_script", "xml", getPackageName());
			if(id==0){
				return ;
			}
		}
		mDBVersionScriptMap = new HashMap<Integer, List<String>>();
		XmlResourceParser parser = getResources().getXml(id);
		// eventType starts at -1, which matches neither tag branch, so the first pass only calls
		// next() to reach the first real event.
		int eventType = -1;
		int dbVersion = -1;
		while (eventType != XmlResourceParser.END_DOCUMENT) {
			if (eventType == XmlResourceParser.START_TAG) {
				String strNode = parser.getName();
				if (strNode.equals("script")) {
					// The version attribute must be a decimal integer; otherwise Integer.valueOf
					// throws and onCreate fails.
					dbVersion = Integer.valueOf(parser.getAttributeValue(null, "version"));
					if(mDBVersionScriptMap.get(dbVersion)==null){
						mDBVersionScriptMap.put(dbVersion, new ArrayList<String>());
					}
				} else if (strNode.equals("text")) {
					String script = parser.getAttributeValue(null, "value");
					// A <text> element must sit inside a <script>; outside one, the lookup uses
					// version -1, which has no list.
					mDBVersionScriptMap.get(dbVersion).add(script);
				}
			} else if (eventType == XmlResourceParser.END_TAG) {
				if (parser.getName().equals("script")) {
					dbVersion = -1;
				}
			}
			try {
				eventType = parser.next();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		parser.close();
	}

	public PackageInfo getPackInfo() throws PackageManager.NameNotFoundException {
		// Flags 0 ask for basic package info only, such as the version fields.
		return getPackageManager().getPackageInfo(getPackageName(), 0);
	}

	/**
	 * This does nothing when StringUtil.valid rejects loginName. With external storage the layout
	 * is <external>/syrarel/umoocstu/<loginName>/cache. appBaseDir is assigned even when mkdir
	 * failed.
	 */
	public void makeTskBaseDir(String loginName) {
		if (!StringUtil.valid(loginName))
			return;

		String umoocStuDir = "umoocstu";
		// makeDir returns <external>/syrarel, or null when external storage is unusable.
		String sdDir = makeDir();
		if (sdDir != null) {
			String dir = sdDir + "/" + umoocStuDir;
			File file = new File(dir);
			if (!file.exists()) {
				if(file.mkdir()){
                }
			}
			File userDir = new File(file,loginName);
			if (!userDir.exists()){
				if(userDir.mkdir()){
				}
			}
			// Only this branch sets appBaseDir. The internal-storage branch below leaves it at
			// whatever value it already had.
			LEIApplication.appBaseDir = userDir;

			//创建缓存
			File cache = new File(LEIApplication.appBaseDir.getAbsolutePath()
					+ "/cache");
			if (!cache.exists()){
				cache.mkdir();
			}
			LEIApplication.mCacheDir = cache;
			
		} else {
			// Falls back to the plain internal cache dir only when the per-login folder neither
			// exists nor can be created.
			File file = new File(getCacheDir(), loginName);
			if (!file.exists()) {
				if (file.mkdir()) {
                    LEIApplication.mCacheDir = file;
                } else {
					LEIApplication.mCacheDir = getCacheDir();
				}
			} else {
                LEIApplication.mCacheDir = file;
			}
		}
	}

	/**
	 * Uses appBaseDir only while external storage is still mounted at call time. Otherwise it
	 * returns the internal cache dir, which is also the result before makeTskBaseDir has set
	 * appBaseDir.
	 */
	public String getBaseDir() {
		if(LEIApplication.appBaseDir!=null && Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)){
			return LEIApplication.appBaseDir.getAbsolutePath();
		}
		else{
			return getCacheDir().toString();
		}
	}

	
	/**
	 * Creates only the syrarel folder itself with mkdir, not missing parents. sdAvailable ends up
	 * true on the success path and false on both null paths.
	 */
	private String makeDir() {
		String status = Environment.getExternalStorageState();
		if (status.equals(android.os.Environment.MEDIA_MOUNTED)) {
			LEIApplication.sdAvailable = true;
			String dir = Environment.getExternalStorageDirectory().toString()
					+ "/syrarel";
			File file = new File(dir);

			if (file.exists()) {
				return file.getAbsolutePath();
			}

			if (file.mkdir()) {
				return file.getAbsolutePath();
			}
		}
		sdAvailable = false;
		return null;
	}

	/**
	 * The Activity is used only for the toast; the settings page is started from the application
	 * context.
	 */
	public void showInstalledAppDetails(Activity context) {
        UToast.makeText(context, "请设置录音权限！", Toast.LENGTH_LONG).show();
        openSetting();
	}

    public void showInstalledAppDetails_1(Activity context) {
        UToast.makeText(context, "请设置录像和拍照权限！", Toast.LENGTH_LONG).show();
        openSetting();
    }

	/**
	 * On API 9 and up it uses the application-details settings action with a package: URI. Older
	 * releases get an explicit intent to the settings app's InstalledAppDetails class, with the
	 * package name under "pkg" on API 8 and under the longer key otherwise.
	 */
	public void openSetting() {

			Intent intent = new Intent();

			final int apiLevel = Build.VERSION.SDK_INT;


			final String SCHEME = "package";


			final String APP_PKG_NAME_21 = "com.android.settings.ApplicationPkgName";
			final String APP_PKG_NAME_22 = "pkg";


			final String APP_DETAILS_PACKAGE_NAME = "com.android.settings";


			final String APP_DETAILS_CLASS_NAME = "com.android.settings.InstalledAppDetails";



				// Reads the package name through the static instance, which onCreate sets.
				String packageName = globalContext.getApplicationInfo().packageName;

				if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
					intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
					Uri uri = Uri.fromParts(SCHEME, packageName, null);
					intent.setData(uri);
				} else {
					final String appPkgName = (apiLevel == Build.VERSION_CODES.FROYO ? APP_PKG_NAME_22
							: APP_PKG_NAME_21);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setClassName(APP_DETAILS_PACKAGE_NAME,
							APP_DETAILS_CLASS_NAME);
					intent.putExtra(appPkgName, packageName);
				}

			// NEW_TASK is required because startActivity is called on the Application, not on an
			// Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

	}

	/**
	 * Finishes every registered activity and skips null entries, but leaves them all in ctxs. An
	 * exception stops the loop and is only logged.
	 */
	public void finishProgram() {

		try {
			for (Activity tc : ctxs) {
				if (tc != null)
					tc.finish();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Ignores its argument: it finishes every activity in ctxs and then empties the list.
	 */
	public void finishProgram(Activity ac) {
		for (Activity tc : ctxs) {
			tc.finish();
		}
		ctxs.clear();
	}

	public void removeActivity(Activity a) {
		ctxs.remove(a);
	}

	public void addActivity(Activity ac) {
		ctxs.add(ac);
	}

	/**
	 * Returns null when no activity is registered; both ends of the list come from the order of
	 * addActivity calls.
	 */
	public Activity getFirstActivity() {
		return ctxs == null || ctxs.size() == 0 ? null : ctxs.get(0);
	}

	public Activity getLastActivity() {
		return ctxs == null || ctxs.size() == 0 ? null : ctxs.get(ctxs.size() - 1);
	}

	public void clearNotify() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels every notification this app has posted.
		notificationManager.cancelAll();
	}

	/**
	 * Returns true only for code 1 or 2 from checkNetworkInfo, meaning Wi-Fi or mobile is
	 * connected; the connecting codes 11 and 12 count as unavailable.
	 */
	public boolean isAvailableNetwork() {
		int _state = checkNetworkInfo();
		if (_state == 1 || _state == 2)
			return true;

		return false;
	}

	/**
	 * Returns 1 for Wi-Fi connected, 2 for mobile connected, 11 for Wi-Fi connecting, 12 for
	 * mobile connecting and -1 otherwise; Wi-Fi wins when both are connected. The mobile lookup is
	 * wrapped because getNetworkInfo returns null for a type the device lacks, and mobile then
	 * stays null and matches no branch.
	 */
	public int checkNetworkInfo() {
		ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo.State mobile = null;

		try {
			mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
		} catch (Exception e) {

		}

		NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

		if (NetworkInfo.State.CONNECTED == wifi) {

			return 1;

		}
        else if (NetworkInfo.State.CONNECTED == mobile) {
			return 2;
		} else if (NetworkInfo.State.CONNECTING == wifi) {
			return 11;
		} else if (NetworkInfo.State.CONNECTING == mobile) {
			return 12;
		} else {
			return -1;
		}
	}

	/**
	 * Picks a per-user file name_<userId> when an account manager exists, so "settings" for user
	 * 12 becomes "settings_12". Otherwise it uses the plain name, like getSharePrefNoUser.
	 */
	public SharedPreferences getSharePref(String name) {
		AccountManager ui = ManagerFactory.managerFactory().accountManager();
		if (ui == null)
			return getSharedPreferences(name, Activity.MODE_PRIVATE);
		else
			return getSharedPreferences(name + "_" + ui.getUserId(),
					Activity.MODE_PRIVATE);
	}

	public SharedPreferences getSharePrefNoUser(String name) {
		return getSharedPreferences(name, Activity.MODE_PRIVATE);
	}

	public String getInfo() {
		String mtype = android.os.Build.MODEL;
		String mtyb = android.os.Build.BRAND;
		// Joins model and brand after their labels with no separator between the two parts.
		return "手机型号：" + mtype + "手机品牌：" + mtyb;
	}

	public static LEIApplication getInstance() {
		return globalContext;
	}

	/**
	 * Compares exact classes with ==, so a subclass instance does not match. It checks
	 * registration in ctxs, not window focus.
	 */
	public boolean hasFocusActivity(Class<?> clazz){
		boolean has = false;
		for (Activity ac : ctxs) {
			if (ac.getClass()==clazz) {
				has = true;
				break;
			}
		}
		return has;
	}

    public void showRecordAccessDialog() {
        // Builds the dialog on the most recently registered activity, so at least one activity
        // must be registered.
        final Dialog diyDialog = CommonUtils.getDialog(getLastActivity());
        TextView _title = (TextView) diyDialog.findViewById(R.id.forward_name);
        _title.setText("录音失败");
        diyDialog.findViewById(R.id.double_but).setVisibility(View.GONE);
        TextView _content = (TextView) diyDialog.findViewById(R.id.content);
        _content.setVisibility(View.VISIBLE);
        _content.setAutoLinkMask(Linkify.WEB_URLS);
        _content.setLinksClickable(true);
        // getClickableHtml makes the embedded link open in WebActivity instead of an external
        // browser.
        _content.setText(getClickableHtml("可能由以下原因导致：<br>1. 录音权限未授权，请在系统设置中打开应用的录音权限<a href=\"http://help.example/?p=2935\">如何打开权限</a><br>2. 您的声音太小，请重新尝试<br>3. 其它应用正在使用录音功能，请将其关闭后再重新尝试"));
        Linkify.addLinks(_content, Linkify.WEB_URLS);
        // Without LinkMovementMethod, taps on the spans would not reach their onClick.
        _content.setMovementMethod(LinkMovementMethod.getInstance());
        TextView button = (TextView) diyDialog.findViewById(R.id.ikonwn);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diyDialog.dismiss();
            }
        });
    }

    /**
     * Lays a ClickableSpan over the exact range and flags of an existing URLSpan and leaves the
     * URLSpan in place. On a tap it opens the URL in WebActivity as a new task, which is required
     * from the application context, then dismisses the static CommonUtils.dialog.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan)
    {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                Intent intent = WebActivity.intentWeb(getBaseContext(),urlSpan.getURL(),true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                CommonUtils.dialog.dismiss();
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * Parses the HTML, then adds a WebActivity-opening span over each <a> link found as a URLSpan:
     * for <a href=x>help</a>, the word help opens x. Text without links comes back as a builder
     * with no extra spans.
     */
    public CharSequence getClickableHtml(String html) {
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for(final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    public void recordToUM(String action,String recordMsg){
		HashMap<String, String> _map = new HashMap<String, String>();
		_map.put("msg", recordMsg);
		_map.put("action", action);
		// The HashMap travels as a Serializable extra "map", with the action ACTION_MobclickAgent
		// for AppService to handle.
		startService(new Intent(this, AppService.class).setAction("ACTION_MobclickAgent").putExtra("map", _map));
}

	/**
	 * A flat list of classes stored by setYearClassesMap, which must be called before
	 * getYearClassesMap. getYearClassesMap groups it on demand.
	 */
	private ArrayList<Classes> mYearClassesMap;

	//年份和年份对应的班级
	public ArrayList<HashMap<Integer,ArrayList<Classes>>> getYearClassesMap(){
		// Returns one single-entry map per distinct year, newest first, and each getYear must
		// parse as an int. Classes c1, c2 and c3 with years 7, 9 and 7 give [{9:[c2]},
		// {7:[c1,c3]}], keeping input order within a year.
		ArrayList<HashMap<Integer,ArrayList<Classes>>> mYearClasses = new ArrayList<>();
		ArrayList<Integer> yearList = new ArrayList<>();
		for (Classes tea : mYearClassesMap){
			int year = Integer.parseInt(tea.getYear());
			if(!yearList.contains(year)){
				yearList.add(year);
			}
		}

		for (int i : yearList){
			HashMap<Integer,ArrayList<Classes>> map = new HashMap<>();
			map.put(i, new ArrayList<Classes>());
			mYearClasses.add(map);
		}

		for (HashMap<Integer,ArrayList<Classes>> m : mYearClasses){
			for (Classes tea : mYearClassesMap){
				if(m.containsKey(Integer.parseInt(tea.getYear()))){
					m.get(Integer.parseInt(tea.getYear())).add(tea);
				}
			}
		}

		if(mYearClasses.size() > 0) {
			Collections.sort(mYearClasses, new Comparator<HashMap<Integer, ArrayList<Classes>>>() {
				@Override
				public int compare(HashMap<Integer, ArrayList<Classes>> lhs, HashMap<Integer, ArrayList<Classes>> rhs) {
					// rhs minus lhs on each map's only key puts larger years first.
					return rhs.keySet().iterator().next() - lhs.keySet().iterator().next();
				}
			});
		}

		return mYearClasses;
	}

	public void setYearClassesMap(ArrayList<Classes> mYearClassesMap) {
		this.mYearClassesMap = mYearClassesMap;
	}

	public void copy(String content){
        // Returns without copying below API 11, the level where this ClipboardManager type was
        // added. Otherwise it puts the content on the clipboard as plain text with no label.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null,content));
    }


}
