/*
 * Shows one story from RuleManager.starredRules as a generated HTML page in a WebView, using a
 * light or dark colour scheme and a font size read from the "Checksettings" preferences, and shows
 * banner and interstitial ads unless the "noad" flag there is true. The caller sets the list index
 * with setPosition before the view is built, and a saved instance state can restore it.
 * onCreateView loads the static rule lists if needed, picks the article and fills the article,
 * webView, rootLayout and preference fields. The menu handlers then reuse those fields for
 * sharing, theme and font-size dialogs and bookmarking. Bookmarks are booleans in "Starsettings",
 * keyed by the article's index in RuleManager.allRules.
 */
package com.selvedex.horrorlife.article;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.graphics.drawable.DrawableCompat;

import com.selvedex.horrorlife.GeneralActivity;
import com.selvedex.horrorlife.R;
import com.selvedex.horrorlife.RuleManager;
import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ArticleFragment extends Fragment
{
	/**
	 * Index into RuleManager.starredRules. setPosition or the saved state sets it, and
	 * onCreateView reads it both to pick the article and to time the interstitial ad.
	 */
	int position = 0;

	//Переменные*************
	RuleManager article;
	/**
	 * Set in onCreateView. The dialogs and menu handlers below use it and rootLayout without a
	 * null check, so they depend on the view having been created.
	 */
	WebView webView;
	RelativeLayout rootLayout;
	SharedPreferences starPreferences, settingsPreferences;


	/**
	 * Colour strings (a name or a #RRGGBB value) placed directly into the generated HTML.
	 * textColor goes into the font tags and backgroundColor into the body CSS.
	 */
	String textColor, backgroundColor;
	/**
	 * Read once in onCreateView. The font-size dialog saves and applies new sizes without updating
	 * this field, so pages rebuilt by the style dialog keep using the value read at view creation.
	 */
	int fontSize;
	private InterstitialAd interstitialAd;

	///**************************************************************************************
	///Метод вывода диалогового окна регулировки размера шрифта
	///**************************************************************************************
	public void showFontSizeDialog()
	{
		androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
		final SeekBar bar = new SeekBar(getActivity());
		// The seek bar runs from 0 to 72, and it starts at the saved size, which defaults to 16.
		bar.setMax(72);

		bar.setProgress(settingsPreferences.getInt("fontsize", 16));
		dialogBuilder.setIcon(R.drawable.ic_format_size_black_24dp);

		dialogBuilder.setTitle("Размер шрифта");
		dialogBuilder.setView(bar);


		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Sizes below 6 are raised to 6. For example, dragging to 3 saves and applies 6,
				// although the bar itself still shows 3.
				if(progress <= 5 )
				{
					progress = 6;
				}

				// Every progress change is saved at once and applied live to the WebView's default
				// font size, so the OK button only has to close the dialog.
				SharedPreferences.Editor editor = settingsPreferences.edit();
				editor.putInt("fontsize", progress);
				editor.apply();

				webView.getSettings().setDefaultFontSize(progress);

			}

			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}

			public void onStopTrackingTouch(SeekBar seekBar)
			{

			}
		});

		dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.dismiss();
			}

		});

		dialogBuilder.create();

		dialogBuilder.show();

	}


	///**************************************************************************************
	///Метод вывода диалогового окна выбора стиля оформления (светлый / темный)
	///**************************************************************************************
	public void showStyleDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.ss);
		// The positive button selects the dark scheme and the negative button the light one. Each
		// saves the "style" flag, sets the colour fields, rebuilds the same page markup and
		// reloads it into the WebView.
		builder.setPositiveButton(R.string.dark, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				SharedPreferences.Editor editor = settingsPreferences.edit();
				editor.putBoolean("style", false); //false = темная тема
				editor.apply();

                textColor = "white";
                backgroundColor = "#303030";


                // The title is three font sizes larger than the body. With fontSize 16, the title
                // tag gets size=19 and the body gets size=16.
                String text = "<html><head>\n" +
                        "<style type=\"text/css\">\n" +
                        "@font-face {\n" +
                        "    font-family: MyFont;\n" +
                        "    src: url(\"file:///android_asset/times.ttf\")\n" +
                        "}\n" +
                        "body {\n" +
                        "    font-family: MyFont;\n" +
                        "    line-height: 1.5;\n" +
                        "    background-color: " + backgroundColor + ";\n" +
                        "}\n" +
                        "</style>\n" +
                        "</head>" +
                        "<br><br><h1 align=\"center\"><font size=" + (fontSize + 3) + " color=\"" + textColor + "\">" + article.title + "</font></h1>" +
                        "<br><h2 align=\"left\"><font size=" + fontSize + " color=\"" + textColor + "\">" + article.body + "</font></h2>" +
                        "</body></html>";


				// The root layout gets the same colour as the page body. The WebView background is
				// transparent (set in onCreateView), so this colour shows behind the page.
				rootLayout.setBackgroundColor(Color.parseColor("#303030"));

				webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);

				dialog.cancel();
			}
		});

		builder.setNegativeButton(R.string.light, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				SharedPreferences.Editor editor = settingsPreferences.edit();
				editor.putBoolean("style", true); //true = светлая тема
				editor.apply();

                textColor = "black";
                backgroundColor = "#FFFFFF";


                String text = "<html><head>\n" +
                        "<style type=\"text/css\">\n" +
                        "@font-face {\n" +
                        "    font-family: MyFont;\n" +
                        "    src: url(\"file:///android_asset/times.ttf\")\n" +
                        "}\n" +
                        "body {\n" +
                        "    font-family: MyFont;\n" +
                        "    line-height: 1.5;\n" +
                        "    background-color: " + backgroundColor + ";\n" +
                        "}\n" +
                        "</style>\n" +
                        "</head>" +
                        "<br><br><h1 align=\"center\"><font size=" + (fontSize + 3) + " color=\"" + textColor + "\">" + article.title + "</font></h1>" +
                        "<br><h2 align=\"left\"><font size=" + fontSize + " color=\"" + textColor + "\">" + article.body + "</font></h2>" +
                        "</body></html>";

				rootLayout.setBackgroundColor(Color.WHITE);
				webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);


				dialog.cancel();
			}
		});

		AlertDialog alert = builder.create();


		alert.show();

	}


	///**************************************************************************************
	///Метод вывода окна "Поделиться"
	///**************************************************************************************
	public void shareArticle()
	{


		Resources res = getResources();
		// By this point article.body already holds <br> tags from onCreateView, so Html.fromHtml
		// turns it back into plain text with line breaks before it is shared.
		String plainBody = Html.fromHtml(article.body).toString();
		String text = article.title + "\n\n" + plainBody + " " + "\n\nhttps://play.google.com/store/apps/details?id=com.selvedex.horrorlife";
		// create intent to show chooser
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);

		// set text to share
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT , "Страшные истории");
		// The chooser's own intent uses the mail MIME type. The apps listed below are found by
		// querying a separate text/plain ACTION_SEND intent.
		sendIntent.setType("message/rfc822");

		final PackageManager pm = getActivity().getPackageManager();
		final Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		final Intent chooser = Intent.createChooser(sendIntent, res.getString(R.string.sh));
		final List<ResolveInfo> activities = pm.queryIntentActivities(emailIntent, 0);
		final List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();

		// Each app that can receive plain text is checked by package-name substring. Packages
		// containing "android.email" are skipped, and only those matching the listed substrings
		// get an explicit intent carrying the text.
		for(int i = 0; i < activities.size(); i++)
		{
			final ResolveInfo ri = activities.get(i);
			final String packageName = ri.activityInfo.packageName;

			if(packageName.contains("android.email"))
			{

			}
			else if(packageName.contains("vk") || packageName.contains("goog") || packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("mms"))
			{
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");

				if(packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("goog") || packageName.contains("vk") || packageName.contains("mms"))
				{
					intent.putExtra(Intent.EXTRA_TEXT, text);
				}

				else if(packageName.contains("android.gm"))
				{
					intent.putExtra(Intent.EXTRA_TEXT, text);
					intent.putExtra(Intent.EXTRA_SUBJECT , "Страшные истории");
					intent.setType("message/rfc822");
				}

				// Each LabeledIntent carries the app's own label and icon, so it appears in the
				// chooser as that app.
				intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
			}
		}


		// Passing the list through a HashSet and back also drops the original query order of the
		// extra intents.
		Set<LabeledIntent> uniqueIntents = new HashSet<LabeledIntent>();
		uniqueIntents.addAll(intentList);
		intentList.clear();
		intentList.addAll(uniqueIntents);


		final LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[ intentList.size() ]);

		// The initial intents are shown in the chooser alongside the apps that match sendIntent
		// itself.
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		startActivity(chooser);

	}

	///**************************************************************************************
	///Метод окрашивания иконки Заглавного меню
	///**************************************************************************************
	public void tintMenuItem(Menu menu, int itemID)
	{
		Drawable itemIcon = menu.findItem(itemID).getIcon();
		// The icon is wrapped before tinting so that DrawableCompat.setTint applies on all
		// supported API levels. The wrapped drawable is then set back on the item.
		itemIcon = DrawableCompat.wrap(itemIcon);
		DrawableCompat.setTint(itemIcon, getResources().getColor(R.color.primary_text));
		menu.findItem(itemID).setIcon(itemIcon);
	}

	///**************************************************************************************
	///Метод окрашивания иконки
	///**************************************************************************************
	public void tintIcon(MenuItem item)
	{
		Drawable itemIcon = item.getIcon();
		itemIcon = DrawableCompat.wrap(itemIcon);
		DrawableCompat.setTint(itemIcon, getResources().getColor(R.color.primary_text));
		item.setIcon(itemIcon);
	}

	///**************************************************************************************
	///Метод запуска фрагмента
	///**************************************************************************************
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		try
		{
			// On a first creation savedInstanceState is null, so this call throws. The catch then
			// leaves position at whatever setPosition stored.
			position = savedInstanceState.getInt("someVarA");
		}

		catch(Exception ignored)
		{

		}
	}

	///**************************************************************************************
	///Метод создания меню
	///**************************************************************************************
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.tt_menu, menu);  //загружает меню на экран


		// The star item is tinted once here and again at the end, because setting a new icon
		// resource replaces the tinted drawable.
		tintMenuItem(menu, R.id.action_star);
		tintMenuItem(menu, R.id.action_share);
		tintMenuItem(menu, R.id.action_style);
		tintMenuItem(menu, R.id.action_edit);

		MenuItem starItem = menu.findItem(R.id.action_star);

		// The bookmark key is the article's index in allRules, turned into a string. The same key
		// is read and written in onOptionsItemSelected, so both must look the article up the same
		// way.
		String id = String.valueOf(RuleManager.allRules.indexOf(article));

		// Если страница имеет признак избранной - помечаем пункт меню
		boolean starred = starPreferences.getBoolean(id, false);
		if(starred)
		{
			starItem.setIcon(R.drawable.ic_bookmark_black_24dp);
		}

		tintMenuItem(menu, R.id.action_star);
	}

	///**************************************************************************************
	///Метод отображения статьи на экране
	///**************************************************************************************
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final View rootView = inflater.inflate(R.layout.frag3_article, container, false);

		// Without this call the system would not invoke onCreateOptionsMenu for this fragment, and
		// the story menu would not appear.
		setHasOptionsMenu(true);

		WindowManager wm = getActivity().getWindowManager();
		Display display = wm.getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);

		// The sticky banner size is derived from the display width in pixels, read through the
		// WindowManager.
		int widthPixels = outSize.x ;

		BannerAdView adView = rootView.findViewById(R.id.adView);
		adView.setAdUnitId(getActivity().getResources().getString(R.string.YANDEX_AD_UNIT_ID));
		adView.setAdSize(AdSize.stickySize(widthPixels));


		// Создание запроса на загрузку объявления.
		final AdRequest adRequest = new AdRequest.Builder().build();


		//Если покупка не приобретена, загружается реклама, если приобретена - баннер отключается
		SharedPreferences settings = getActivity().getSharedPreferences("Checksettings", Context.MODE_PRIVATE);
		boolean noad = settings.getBoolean("noad", false);

		// The banner and the interstitial share one AdRequest. When ads are off, interstitialAd
		// stays null, which the timer below checks before showing anything.
		if(!noad)
		{
			adView.loadAd(adRequest);

			// Создание межстраничного окна.
			this.interstitialAd = new InterstitialAd(getActivity());
			this.interstitialAd.setAdUnitId(getActivity().getResources().getString(R.string.YANDEX_AD_UNIT_ID_INT));
			this.interstitialAd.loadAd(adRequest);

		}

		else
		{
			adView.setVisibility(View.GONE);
		}

		getActivity().setTitle("");

		settingsPreferences = getActivity().getSharedPreferences("Checksettings", Context.MODE_PRIVATE);  //Настройки
		starPreferences = getActivity().getSharedPreferences("Starsettings", Context.MODE_PRIVATE);
		fontSize = settingsPreferences.getInt("fontsize", 16);
		rootLayout = rootView.findViewById(R.id.fund);

		// With no saved value the default is false, so a first run uses the dark scheme. true
		// means light, matching the values the style dialog writes.
		if(settingsPreferences.getBoolean("style", false)) //Светлая тема
		{

			textColor = "black";
			backgroundColor = "#FFFFFF";

			rootLayout.setBackgroundColor(Color.WHITE);
		}

		else //Темная тема
		{
			textColor = "white";
			backgroundColor = "#303030";
			rootLayout.setBackgroundColor(Color.parseColor("#303030"));
		}


		// Если в приложении нет данных на момент его запуска, выгружаем их из БД
		if(RuleManager.allRules.size() == 0)
		{
			RuleManager.loadRules(getActivity());
		}

		// If starredRules is still empty, it is filled through filterStarredByCode using the code
		// exactly as passed.
		if(RuleManager.starredRules.size() <= 0)
		{
			RuleManager.filterStarredByCode(getActivity(), "SS");
		}

		try
		{
			// If position is outside the list, get throws and the catch falls back to the first
			// story.
			article = RuleManager.starredRules.get(position);
		}

		catch(Exception ignored)
		{
			article = RuleManager.starredRules.get(0);
		}
		//показ межстраничной рекламы на каждой пятой статье

		if((position - 1) % 5 == 0 && position != 1)
		{

			// The ad is shown only after 3 seconds and only if it has finished loading by then.
			// Otherwise nothing is shown for this article.
			new CountDownTimer(3000, 3000)
			{

				@Override
				public void onTick(long millisUntilFinished)
				{
				}

				@Override
				public void onFinish()
				{

					if(ArticleFragment.this.interstitialAd != null && ArticleFragment.this.interstitialAd.isLoaded())
					{
						ArticleFragment.this.interstitialAd.show();
					}

				}

			}.start();
		}

		webView = rootView.findViewById(R.id.Wv);

		// This changes the shared RuleManager object itself, so later renders, the style dialog
		// and sharing all see the <br> form of the body.
		article.body = article.body.replace("\n", "<br>");

		String text = "<html><head>\n" +
			"<style type=\"text/css\">\n" +
			"@font-face {\n" +
			"    font-family: MyFont;\n" +
			"    src: url(\"file:///android_asset/times.ttf\")\n" +
			"}\n" +
			"body {\n" +
			"    font-family: MyFont;\n" +
			"    line-height: 1.5;\n" +
			"    background-color: " + backgroundColor + ";\n" +
			"}\n" +
			"</style>\n" +
			"</head>" +
			"<br><br><h1 align=\"center\"><font size=" + (fontSize + 3) + " color=\"" + textColor + "\">" + article.title + "</font></h1>" +
			"<br><h2 align=\"left\"><font size=" + fontSize + " color=\"" + textColor + "\">" + article.body + "</font></h2>" +
			"</body></html>";


			// Layout settings are applied before the page loads. The transparent background lets
			// rootLayout's colour show through.
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webView.setBackgroundColor(Color.TRANSPARENT);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setDefaultFontSize(fontSize);
			webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);


			webView.getSettings().setUserAgentString("Android");
			webView.getSettings().setJavaScriptEnabled(true);

			// The page is loaded a second time after the user agent and JavaScript settings have
			// been changed.
			webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);

			return rootView;
		}



		/*
		 ** Options menu action listener
		 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		// Handled items return true. android.R.id.home is consumed with no action, and unknown
		// items return false so other handlers can take them.
		switch(item.getItemId())
		{
			case android.R.id.home :
				break;


			case R.id.action_share:
				shareArticle();
				break;

			case R.id.action_style:
				showStyleDialog();
				break;


			case R.id.action_edit:
				showFontSizeDialog();
				break;

			case R.id.action_star:

				// The bookmark flag is flipped under the same allRules index key used in
				// onCreateOptionsMenu, and the icon is swapped to match. tintIcon is needed after
				// each setIcon because the new resource is untinted.
				String id = String.valueOf(RuleManager.allRules.indexOf(article));

				// Переключаем признак избранной страницы и иконку пункта меню

				boolean starred = starPreferences.getBoolean(id, false);
				SharedPreferences.Editor editor;

				if(starred)
				{
					item.setIcon(R.drawable.ic_bookmark_border_black_24dp);
					tintIcon(item);
					editor = starPreferences.edit();
					editor.putBoolean(id, false);
				}

				else
				{
					item.setIcon(R.drawable.ic_bookmark_black_24dp);
					tintIcon(item);
					editor = starPreferences.edit();
					editor.putBoolean(id, true);
				}

				editor.apply();


				// Only when GeneralActivity.premiumUnlocked is true are the starred rules reloaded
				// and the story list refreshed to reflect the change.
				if(GeneralActivity.premiumUnlocked)
				{
					RuleManager.loadStarredRules(getActivity());
					// A story restored after the process was ended has no list adapter yet.
					if(ArticleListFragment.adapter != null)
					{
						ArticleListFragment.adapter.notifyDataSetChanged();
					}
				}

				break;

			default :
				return false;
		}

		return true;
	}

	///**************************************************************************************
	///Метод возобновления фрагмента
	///**************************************************************************************
	@Override
	public void onResume()
	{
		super.onResume();

		// Если в приложении нет данных на момент его запуска, выгружаем их из БД
		if(RuleManager.allRules.size() == 0)
		{
			// This repeats the empty-list load from onCreateView for when the fragment resumes
			// after the static lists were emptied.
			RuleManager.loadRules(getActivity());
		}
	}

	///**************************************************************************************
	///Метод сохранения позиции статьи
	///**************************************************************************************
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The key must match the one read in onCreate.
		outState.putInt("someVarA", position);
	}

	///**************************************************************************************
	///Метод установки позиции статьи
	///**************************************************************************************
	public void setPosition(int pos)
	{
		// This must be called before the fragment builds its view, since onCreateView uses the
		// value both to pick the story and to decide when the interstitial ad appears.
		this.position = pos;
	}

}
