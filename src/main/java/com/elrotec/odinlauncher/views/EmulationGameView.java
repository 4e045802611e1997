/*
 * Shows a five-column grid of emulated games for one system, storing newly found ROM files in the
 * database before listing them. The constructor inflates the layout and attaches the adapter.
 * setEmulation then starts a first-run import of bundled emulation definitions on an io thread,
 * sets the current system, fills its default emulation if it is blank, and scans its folder.
 * currentEmulation is shared state read by updateSystemInfo, loadGames and the import callback,
 * which repeats the default-emulation fill once the import finishes. All database access goes
 * through the DaoManager singleton.
 */
package com.elrotec.odinlauncher.views;

import app.data.DaoManager;

import app.util.FileUtils;
import app.util.WindowUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import grid.GridSpacingDecoration;

import spinner.LoadingSpinnerDrawable;

import com.google.gson.Gson;
import com.elrotec.odinlauncher.R;
import com.elrotec.odinlauncher.greendao.EmulationGameDao;
import com.elrotec.odinlauncher.greendao.EmulationInfoDao;
import com.elrotec.odinlauncher.greendao.EmulationSystemInfoDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import app.model.EmulationGame;
import app.model.EmulationInfo;
import app.model.EmulationSystemInfo;

public class EmulationGameView extends FrameLayout {
    
    /**
     * Root folder; each system's ROMs are read from a subfolder named exactly as the system, e.g.
     * EMULATION_DIR + "/<system>".
     */
    public static final String EMULATION_DIR = Environment.getExternalStorageDirectory().getPath() + "/GameLauncher/Emulations";
    private final DaoManager dataManager;
    private List<EmulationGame> emulations = new ArrayList();
    /**
     * Empty until setEmulation; the import callback reads it when the import completes, so it uses
     * whichever system was set last.
     */
    private String currentEmulation = "";
    private RecyclerView recyclerView;
    private EmulationGameAdapter adapter;

    public EmulationGameView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    {
        // An instance initializer runs before any constructor body, so dataManager is set before
        // setUp runs.
        dataManager = DaoManager.getInstance();
    }

    // Imports the bundled emulation definitions once, showing a spinner overlay while loading.
    private void loadDefaultEmulations() {
        final SharedPreferences preferences = getContext().getSharedPreferences("Q4Launcher", Context.MODE_PRIVATE);
        // The flag is written only in onDefaultDataLoaded, so it stays false until an import has
        // finished.
        if (!preferences.getBoolean("has_load_default_emulation", false)) {
            WindowManager wm = getContext().getSystemService(WindowManager.class);
            final ProgressBar spinner = new ProgressBar(getContext());
            LoadingSpinnerDrawable spinnerDrawable = new LoadingSpinnerDrawable();
            spinnerDrawable.setColor(getContext().getColor(R.color.md_theme_primary));
            spinner.setIndeterminateDrawable(spinnerDrawable);
            // The spinner is added to the window manager as a centered 100x100 overlay, not into
            // this view, so it has to be removed through that same WindowManager, which
            // onDefaultDataLoaded does.
            wm.addView(spinner, WindowUtils.createLayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION, Gravity.CENTER, 100, 100));

            // The single item arrives on the main thread; the default fill runs again there
            // because the one in setEmulation ran before the imported definitions existed.
            Observable
                    .<String>create(emitter -> this.loadEmulationData(emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        onDefaultDataLoaded(preferences, wm, spinner, s);
                        updateSystemInfo(currentEmulation);
                    });
        }
    }

    /**
     * Acts only when exactly one system row has this name and its default emulation is null or
     * empty, then takes the name of the first EmulationInfo whose system matches. Example: "SNES"
     * with a blank default and infos [A, B] gets "A". With zero or several rows nothing changes;
     * exceptions are printed and swallowed.
     */
    private void updateSystemInfo(final String systemName) {
        try {
            List<EmulationSystemInfo> emulationSystemInfoList =
                    DaoManager.getInstance().getEmulationSystemInfoDao().queryByField(EmulationSystemInfoDao.Properties.Name.columnName, systemName);
            if (emulationSystemInfoList.size() == 1) {
                String defaultEmulation = emulationSystemInfoList.get(0).getDefaultEmulation();
                if (defaultEmulation == null || defaultEmulation.equals("")) {
                    List<EmulationInfo> emulationInfoList =
                            DaoManager.getInstance().getEmulationInfoDao().queryByField(EmulationInfoDao.Properties.EmulationSystem.columnName, systemName);
                    if (emulationInfoList.size() > 0) {
                        emulationSystemInfoList.get(0).setDefaultEmulation(emulationInfoList.get(0).getName());
                    }
                    DaoManager.getInstance().getEmulationSystemInfoDao().update(emulationSystemInfoList.get(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupListeners() {
    }

    /**
     * Order matters: inflateViews assigns recyclerView, which setupAdapter then configures.
     */
    private void setUp() {
        inflateViews();
        setupAdapter();
        setupListeners();
    }

    private void setupAdapter() {
        adapter = new EmulationGameAdapter(getContext(), emulations);
        // Five columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        recyclerView.addItemDecoration(new GridSpacingDecoration(15, 5, "Grid"));
        recyclerView.setAdapter(adapter);
    }

    private void inflateViews() {
        LayoutInflater.from(mContext).inflate(R.layout.view_emulation_game, this);
        recyclerView = findViewById(R.id.view_emulation_game_gv);
    }

    /**
     * For each name in GameSystemList, opens the asset named after it with spaces turned into
     * underscores, e.g. "Game Boy" becomes "Game_Boy.json", parses it as a list of EmulationInfo
     * and inserts or replaces those rows. Runs on the io thread given by subscribeOn.
     */
    private void loadEmulationData(ObservableEmitter observableEmitter) throws Throwable {
        String[] systemNames = getContext().getResources().getStringArray(R.array.GameSystemList);
        // A missing or malformed asset is skipped, and the systems after it are still imported.
        for (String systemName : systemNames) {
            try {
                String json =
                        FileUtils.readStreamToString(getContext().getAssets().open(systemName.replace(" ", "_") + ".json"));
                if (json != null) {
                    List list = new Gson().fromJson(json, new TypeToken<List<EmulationInfo>>() {
                    }.getType());
                    DaoManager.getInstance().getEmulationInfoDao().insertOrReplaceAll(list);
                }
            } catch (Exception e) {
                Log.d("EmulationGameView", "Initialize emulation data error!" + e.getMessage());
                e.printStackTrace();
            }
        }
        // The value is ignored; it only tells the subscriber the loop is over, which happens
        // whether or not any asset loaded.
        observableEmitter.onNext("");
        observableEmitter.onComplete();

    }

    /**
     * Marks the import done, resets the DaoManager, then removes the overlay spinner; it touches
     * the window manager, so it runs on the main thread via observeOn.
     */
    private static void onDefaultDataLoaded(SharedPreferences sharedPreferences, WindowManager windowManager,
                                            ProgressBar progressBar,
                                            String s) throws Throwable {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("has_load_default_emulation", true);
        edit.apply();
        DaoManager.getInstance().reset();
        windowManager.removeView(progressBar);
    }
    
    /**
     * After this, emulations stays null until loadGames reassigns it.
     */
    public void clearEmulations() {
        emulations = null;
        adapter.setGames(null);
    }

    /**
     * Runs the one-time import first, then fills in the default emulation for the given system
     * and shows its games.
     */
    public void setEmulation(String emulation) {
        // The import is asynchronous, so the two calls below run before it finishes; only the
        // default fill is repeated when it does.
        loadDefaultEmulations();
        currentEmulation = emulation;
        updateSystemInfo(currentEmulation);
        loadGames();
    }

    /**
     * Stores each ROM in EMULATION_DIR/<system> whose extension the stored system accepts and whose
     * path is not stored yet, then shows the system's stored games.
     */
    private void loadGames() {
        List<EmulationSystemInfo> systems = dataManager.getEmulationSystemInfoDao().queryByField(EmulationSystemInfoDao.Properties.Name.columnName, currentEmulation);
        // The category column is parsed as a JSON array of accepted extensions, e.g.
        // ["sfc","smc"]; with zero or several rows of this name, extensions is null, so no files
        // are scanned but stored games are still listed.
        List<String> extensions = systems.size() == 1 ? new Gson().fromJson(systems.get(0).getCategory(), new TypeToken<List<String>>() {
        }.getType()) : null;
        // May be null, in which case scanning is skipped.
        List<File> files = FileUtils.listFiles(new File(EMULATION_DIR, currentEmulation), false);
        // The system's ROMs are stored under its own name, so its stored paths are read once.
        List<String> storedPaths = new ArrayList<>();
        for (EmulationGame stored : dataManager.getEmulationGameInfoDao().queryByField(EmulationGameDao.Properties.System.columnName, currentEmulation)) {
            storedPaths.add(stored.getRomPath());
        }
        if (extensions != null && files != null) {
            for (File file : files) {
                // dot > 0 skips names without an extension and names that start with a dot. The
                // suffix is lowercased before matching, so "Zelda.SFC" matches "sfc". The title is
                // the text before the last dot: "Super.Mario.sfc" gives "Super.Mario".
                int dot = file.getName().lastIndexOf('.');
                if (dot > 0 && extensions.contains(file.getName().substring(dot + 1).toLowerCase()) && !storedPaths.contains(file.getPath())) {
                    EmulationGame game = new EmulationGame();
                    game.setTitle(file.getName().substring(0, dot));
                    game.setSystem(currentEmulation);
                    game.setRomPath(file.getPath());
                    dataManager.getEmulationGameInfoDao().insert(game);
                }
            }
        }
        // Re-queries so that both new and earlier games appear; the adapter is handed this same
        // list.
        emulations = dataManager.getEmulationGameInfoDao().queryByField(EmulationGameDao.Properties.System.columnName, currentEmulation);
        adapter.setGames(emulations);
        adapter.notifyDataSetChanged();
    }

    /**
     * Both constructors end here; setUp builds the grid, but no games load until setEmulation.
     */
    public EmulationGameView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setUp();

    }
    
}
