/*
 * Drives the settings screen through Robolectric and checks that its values land in the
 * preferences file that DonutCoasterTest.prefs() reads and that a running DonutCoaster rebuilds
 * from. openSettings resolves the activity from the wallpaper service's meta-data before building
 * it. tapSeed opens the seed preference's dialog. press clicks a dialog button and then drains the
 * main looper, so any work the click posted has run before the next assertion. The static helpers
 * run, prefs and layout are shared with DonutCoasterTest.
 */
package ca.solteza.DonutCoaster;

import static ca.solteza.DonutCoaster.DonutCoasterTest.layout;
import static ca.solteza.DonutCoaster.DonutCoasterTest.prefs;
import static ca.solteza.DonutCoaster.DonutCoasterTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.WallpaperInfo;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.service.wallpaper.WallpaperService;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Uses the settings as a user does: the picker's Settings button, a tap on the seed, the random
 * button, OK or Cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class DonutCoasterSettingsTest 
{
	/**
	 * The seed, as a string, that the preferences hold before any change; DonutCoasterTest keeps
	 * the same number as a long.
	 */
	private static final String DEFAULT_SEED = "321722075";

	private DonutCoasterSettings openSettings() throws Exception
	{
		// As the picker does: the settings activity that the wallpaper's meta-data names.
		PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
		// get(0) takes the first service answering the wallpaper interface, and WallpaperInfo
		// reads the settings activity's name from that service's meta-data.
		WallpaperInfo wallpaper = new WallpaperInfo(RuntimeEnvironment.getApplication(),
				packageManager.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0));
		// Fails if the wallpaper's meta-data names any other activity, so renaming the settings
		// class means renaming it there too.
		assertEquals(DonutCoasterSettings.class.getName(), wallpaper.getSettingsActivity());

		// setup() takes the activity through create, start and resume; run(0) then runs what those
		// steps posted, without moving the clock.
		DonutCoasterSettings settings = Robolectric.buildActivity(DonutCoasterSettings.class).setup().get();
		run(0);
		return settings;
	}

	private static AlertDialog tapSeed(DonutCoasterSettings settings)
	{
		// Position 0 of the list is the seed preference, so this click opens its dialog; position
		// 1 is the customColors checkbox.
		settings.getListView().performItemClick(null, 0, 0);
		// The cast to AlertDialog is what lets press find the dialog's buttons by their
		// DialogInterface ids.
		return (AlertDialog) ((EditTextRandomPreference) settings.findPreference("randomSeedInt")).getDialog();
	}

	private static String seedShown(AlertDialog dialog)
	{
		// The random button writes into this same field, so it shows both the loaded seed and a
		// drawn one.
		return ((EditText) dialog.findViewById(R.id.editTextRandom)).getText().toString();
	}

	private static void press(AlertDialog dialog, int button)
	{
		// run(0) drains anything the click posted to the main looper before the caller reads the
		// preferences.
		dialog.getButton(button).performClick();
		run(0);
	}

	@Test
	public void theSettingsButtonOpensTheSeedAndTwoCheckBoxesOnTheWallpapersFile() throws Exception
	{
		DonutCoasterSettings settings = openSettings();
		assertTrue(settings.findPreference("randomSeedInt") instanceof EditTextRandomPreference);
		assertTrue(settings.findPreference("customDonutCount") instanceof CheckBoxPreference);
		// The seed is already stored before any tap, so building the screen writes the default
		// into the shared file.
		assertEquals(DEFAULT_SEED, prefs().getString("randomSeedInt", null));

		settings.getListView().performItemClick(null, 1, 1);
		assertTrue(((CheckBoxPreference) settings.findPreference("customColors")).isChecked());
		// Reading prefs() as well as the checkbox proves that the checkbox writes to the
		// wallpaper's file and not to the activity's default one.
		assertTrue(prefs().getBoolean("customColors", false));
	}

	@Test
	public void aRandomSeedSavedWithOkRebuildsTheRunningWallpaper() throws Exception
	{
		DonutCoaster service = Robolectric.setupService(DonutCoaster.class);
		service.onCreateEngine().onVisibilityChanged(true);
		run(1000);
		// After one second the opening fade has ended, and this layout is the baseline that the
		// new seed must change.
		List<String> before = layout(service);

		AlertDialog dialog = tapSeed(openSettings());
		assertEquals(DEFAULT_SEED, seedShown(dialog));
		dialog.findViewById(R.id.buttonRandom).performClick();
		String drawn = seedShown(dialog);
		// The message is the drawn text itself, so a failure shows which value did not parse as a
		// positive long.
		assertTrue(drawn, Long.parseLong(drawn) > 0);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(drawn, prefs().getString("randomSeedInt", null));

		// 1.5 seconds covers the fade out, the rebuild and the fade in; the running layout must
		// then match a fresh service built from the saved seed.
		run(1500);
		assertNotEquals(before, layout(service));
		assertEquals(layout(Robolectric.setupService(DonutCoaster.class)), layout(service));
	}

	@Test
	public void cancelOrAVetoKeepsTheSavedSeedAndReopeningShowsIt() throws Exception
	{
		DonutCoasterSettings settings = openSettings();
		AlertDialog dialog = tapSeed(settings);
		dialog.findViewById(R.id.buttonRandom).performClick();
		// Cancel discards the drawn seed, so the stored one stays the default.
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(DEFAULT_SEED, prefs().getString("randomSeedInt", null));

		dialog = tapSeed(settings);
		assertEquals(DEFAULT_SEED, seedShown(dialog));
		// A listener that returns false vetoes the change, so OK must leave the stored seed as it
		// was too.
		settings.findPreference("randomSeedInt").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue)
			{
				return false;
			}
		});
		dialog.findViewById(R.id.buttonRandom).performClick();
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(DEFAULT_SEED, prefs().getString("randomSeedInt", null));
	}
}
