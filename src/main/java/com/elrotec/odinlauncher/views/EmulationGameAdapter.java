/*
 * Binds a list of emulation games to a RecyclerView of cover tiles and starts the chosen game in
 * an external emulator app. For each row, onBindViewHolder first looks for a cached PNG named
 * after the game title in a per-system folder under EmulationGameView.EMULATION_DIR. If none is
 * found, loadBoxart downloads box art from the libretro thumbnail server on the IO scheduler,
 * shows it, and copies it into that folder. Both paths write the game's image path back through
 * DaoManager. The cover view's tag holds the bound game, which keeps a late download off a
 * recycled row.
 */
package com.elrotec.odinlauncher.views;

import app.util.FileUtils;
import app.util.IntentUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import device.ToastUtils;

import app.dialog.DialogBuilder;

import app.data.DaoManager;
import app.model.EmulationGame;
import app.model.EmulationInfo;
import app.model.EmulationSystemInfo;

import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.elrotec.odinlauncher.R;
import com.elrotec.odinlauncher.greendao.EmulationInfoDao;
import com.elrotec.odinlauncher.greendao.EmulationSystemInfoDao;
import com.elrotec.odinlauncher.views.dialogview.DialogTipNormalView;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Objects;

class EmulationGameAdapter extends RecyclerView.Adapter<EmulationGameAdapter.GameViewHolder> {
    private final Context context;
    /**
     * Not final because setGames swaps it; each bind reads it by position.
     */
    private List<EmulationGame> games;


    public EmulationGameAdapter(Context context, List<EmulationGame> games) {
        this.context = context;
        this.games = games;
    }    @Override
    public int getItemCount() {
        return games.size();
    }


    /**
     * Scans every file in the folder and stops at the first PNG whose name without extension
     * equals the title. On a match it stores that path on the game, saves the game and returns
     * true. Objects.requireNonNull throws NullPointerException if the listing comes back null.
     */
    private boolean loadCachedImage(EmulationGame currentGame, String imageCachePath) {

        File imageFolder = new File(imageCachePath);
        if(imageFolder.exists()) {
            List<File> imageList = FileUtils.listAllFiles(imageFolder);
            Objects.requireNonNull(imageList);
            for (File image : imageList) {
                String fileName = image.getName();
                // Example: "Tetris.png" has length 10, and substring(0, 6) gives "Tetris". The
                // match uses equals, so case must agree, and an upper-case ".PNG" file is never
                // matched.
                if(fileName.endsWith(".png") && fileName.substring(0, fileName.length() -4).equals(currentGame.getTitle())){
                    currentGame.setImagePath(image.getPath());
                    DaoManager.getInstance().getEmulationGameInfoDao().update(currentGame);
                    return true;
                }
            }
        }
        // Reached when the folder is missing or no file matched, so the stored path is cleared and
        // saved on every such bind.
        currentGame.setImagePath(null);
        DaoManager.getInstance().getEmulationGameInfoDao().update(currentGame);
        return false;
    }    @Override
    public void onBindViewHolder(GameViewHolder holder, int position) {
        EmulationGame currentGame = games.get(position);
        // Per-system folder, for example EMULATION_DIR + "/" + system; it is also where loadBoxart
        // saves downloads.
        String imageCachePath = EmulationGameView.EMULATION_DIR + "/" + currentGame.getSystem();
        // Cleared first so a recycled holder does not keep the previous game's cover while a
        // download is pending.
        holder.cover.setImageDrawable(null);
        // loadBoxart compares this tag by identity before drawing, so only the game bound last may
        // set this cover.
        holder.cover.setTag(currentGame);
        if(loadCachedImage(currentGame, imageCachePath)) {
           // Decoded synchronously on the main thread; BitmapFactory returns null for an
           // unreadable file, which leaves the tile blank.
           Bitmap bitmap = BitmapFactory.decodeFile(currentGame.getImagePath());
           BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
           holder.cover.setImageDrawable(bitmapDrawable);
        } else {
         // The thumbnail server's folder name for the system comes from
         // IntentUtils.getMappedValue, not the raw system string.
         String systemKey = IntentUtils.getMappedValue(context, currentGame.getSystem());
         String gameTitle = currentGame.getTitle();
         String baseImageUrl = "https://thumbnails.libretro.com/";
         loadBoxart(holder.cover, baseImageUrl, systemKey, "Named_Boxarts", gameTitle, imageCachePath, currentGame);
        }
        holder.title.setText(currentGame.getTitle());
        // Listeners are set on every bind so the lambdas capture this row's game and holder rather
        // than an earlier one.
        holder.container.setOnClickListener(v -> launchGame(currentGame, v));
        holder.container.setOnFocusChangeListener((v, hasFocus) -> onItemFocusChange(holder, v, hasFocus));
    }


    /**
     * On focus the view grows from 1.0 to 1.05 around its centre, and on blur it shrinks back,
     * over 200 ms. For a 200 by 300 view the pivot is (100, 150). setFillAfter keeps the end scale
     * after the animation stops.
     */
    private void animateFocus(View v, boolean hasFocus) {
        Animation scaleAnimation;
        if (hasFocus) {
            scaleAnimation = new ScaleAnimation(1.0F, 1.05F, 1.0F, 1.05F, v.getWidth() / 2.0F, v.getHeight() / 2.0F);
        } else {
            scaleAnimation = new ScaleAnimation(1.05F, 1.0F, 1.05F, 1.0F, v.getWidth() / 2.0F, v.getHeight() / 2.0F);
        }
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(200);
        // Drops any running scale so a quick focus change starts the new animation instead of
        // stacking on the old one.
        v.clearAnimation();
        v.setAnimation(scaleAnimation);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.start();
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_game_item, parent, false);
        return new GameViewHolder(view);
    }

    /**
     * Runs inside Observable.create on the IO thread. If Glide's get() throws, the exception
     * leaves create as an error, which onErrorComplete in loadBoxart turns into a plain
     * completion, so nothing is shown.
     */
    private static void downloadBoxart(String url, String system, String boxartFolder, String gameName, ImageView cover, ObservableEmitter<File> emitter) throws Throwable {
        String imageUrl = url + system + "/" + boxartFolder + "/" + gameName + ".png";
        // Target.SIZE_ORIGINAL asks for the image at its own size. get() blocks, so this must run
        // on the IO scheduler.
        File file = Glide.with(cover).download(imageUrl).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        emitter.onNext(file);
        emitter.onComplete();
    }

    private void launchGame(EmulationGame currentGame, View v) {
        startGame(context, currentGame);
    }

    private void onItemFocusChange(GameViewHolder holder, View v, boolean hasFocus) {
        animateFocus(v, hasFocus);
        fadeTitle(holder.title, hasFocus);
    }

    private void loadBoxart(ImageView cover,String url, String system, String boxartFolder, String gameName, String imageCachePath, EmulationGame currentGame) {

        // The download runs on IO, and the result is applied on the main thread. A late result
        // is drawn only while the cover view still shows this game.
        Observable.<File>create(emitter -> downloadBoxart(url, system, boxartFolder, gameName, cover, emitter)).onErrorComplete().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
            @Override
            public void accept(File file) {

                        // Draws the downloaded file, then copies it into the cache folder as
                        // gameName + ".png" and saves the game, so the next bind finds it in
                        // loadCachedImage. The path is set before the copy. If the copy throws,
                        // the path stays changed in memory but the database update is skipped. Any
                        // exception is only printed.
                        try {
                     FileInputStream in = new FileInputStream(file);
                            // A recycled holder gets a new tag in onBindViewHolder, so a finished
                            // download for an old game does not replace the newer cover.
                            if (cover.getTag() == currentGame) {
                                cover.setImageBitmap(BitmapFactory.decodeStream(in));
                            }
                            in.close();
                            Log.d("EmulationGameView", "accept: " + imageCachePath);
                            File imageFolder = new File(imageCachePath);
                            if (!imageFolder.exists()) {
                                imageFolder.mkdirs();
                            }
                            File boxartImage = new File(imageFolder, gameName + ".png");
                            currentGame.setImagePath(boxartImage.getPath());
                            FileUtils.copy(file, boxartImage);
                            DaoManager.getInstance().getEmulationGameInfoDao().update(currentGame);
                        } catch (Exception ex){
                            ex.printStackTrace();
                        }

                }
        });



    }


    /**
     * Fades alpha from 0 to 1 on focus and from 1 to 0 on blur over 500 ms. The title is made
     * VISIBLE first so the fade can be seen even if it had been hidden.
     */
    private void fadeTitle(TextView title, boolean isFocused) {
        title.setVisibility(View.VISIBLE);
        ObjectAnimator animation = ObjectAnimator.ofFloat(title, "alpha", new float[]{isFocused ? 0.0f : 1.0f, isFocused ? 1.0f : 0.0f});
        animation.setDuration(500);
        animation.start();
    }

    /**
     * Looks up the title, container and cover once per inflated item. Its public itemView field
     * hides the one inherited from RecyclerView.ViewHolder.
     */
    public static class GameViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public final TextView title;
        public final FrameLayout container;
        public final ImageView cover;

        public GameViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = itemView.findViewById(R.id.game_title);
            container = itemView.findViewById(R.id.game_container);
            cover = itemView.findViewById(R.id.game_coverArt);
        }
    }    private void startGame(Context context, EmulationGame currentGame) {
        // Declared outside the try so the ActivityNotFoundException handler can offer the store
        // page for the chosen package.
        EmulationInfo emulationDetails = null;

        try {
            String system = currentGame.getSystem();
            List<EmulationSystemInfo> systemInfoList = DaoManager.getInstance().getEmulationSystemInfoDao().queryByField(EmulationSystemInfoDao.Properties.Name.columnName, system);
            // Proceeds only when exactly one system row has this name; zero or several rows make
            // the click do nothing.
            if(systemInfoList.size() == 1) {
                String usedEmulation = systemInfoList.get(0).getDefaultEmulation();
                Log.d("EmulationGameView", "startGame: usedEmulation = " + usedEmulation );
                if(usedEmulation != null && !usedEmulation.equals("")) {
                    List<EmulationInfo> info = DaoManager.getInstance().getEmulationInfoDao().queryByField(EmulationInfoDao.Properties.Name.columnName, usedEmulation);
                    // Several rows can share the emulation name. The loop keeps the one for this
                    // system, and the last match wins since it does not break.
                    for (EmulationInfo emulation: info) {
                        if(emulation.getEmulationSystem().equals(system)) {

                            emulationDetails = emulation;

                        }
                    }
                    if(emulationDetails != null) {
                        Intent intent = new Intent();
                        intent.setAction(
                                android.content.Intent.ACTION_VIEW);
                        // When set, the row key names an extra that carries the ROM path,
                        // alongside the data URI.
                        if(emulationDetails.getRowKey() != null && !emulationDetails.getRowKey().equals("")) {
                            intent.putExtra(emulationDetails.getRowKey(), currentGame.getRomPath() );
                        }
                        // RetroArch: pick the 64-bit or the default package with its config and core paths
                        if(emulationDetails.getPackageName().startsWith("com.retroarch")) {
                            // Any other value, including null, selects the 64-bit build. Example:
                            // "com.retroarch" becomes "com.retroarch.aarch64", and the else branch
                            // strips that suffix again. The loaded EmulationInfo is changed in
                            // memory only; it is not saved here.
                            if(!"Default retroArch".equals(emulationDetails.getRetroArchBits())) {
                                if(!emulationDetails.getPackageName().endsWith(".aarch64")) {
                                    emulationDetails.setPackageName(emulationDetails.getPackageName() + ".aarch64");
                                }
                                intent.putExtra("CONFIGFILE", "/storage/emulated/0/Android/data/com.retroarch.aarch64/files/retroarch.cfg");
                                intent.putExtra( "LIBRETRO" , "/data/data/com.retroarch.aarch64/cores/" + emulationDetails.getRetroArchCore());
                            } else {
                                emulationDetails.setPackageName(emulationDetails.getPackageName().replace(".aarch64", ""));
                                intent.putExtra("CONFIGFILE", "/storage/emulated/0/Android/data/com.retroarch/files/retroarch.cfg");
                                intent.putExtra( "LIBRETRO" , "/data/data/com.retroarch/cores/" + emulationDetails.getRetroArchCore());
                            }
                        }
                        // The URI is built from the bare file path, with no scheme added.
                        Uri gameUri = Uri.parse(new File(currentGame.getRomPath()).toString());
                        // Set the data, with the MIME type when one is known
                        if(emulationDetails.getDataType() != null && !emulationDetails.getDataType().equals("")) {
                            intent.setDataAndType(gameUri, emulationDetails.getDataType());
                        } else {
                            intent.setData(gameUri);
                        }
                        // An explicit component. If that package or activity is absent,
                        // startActivity throws ActivityNotFoundException, which the catch below
                        // handles.
                        intent.setComponent(new ComponentName(emulationDetails.getPackageName(), emulationDetails.getActivityName()));
                        context.startActivity(intent);
                    }
                }
            }

        } catch (ActivityNotFoundException e) {
            // OK opens the store page for the package name after any aarch64 rewrite; Cancel only
            // closes the dialog.
            String message = context.getString(R.string.unable_start_activity);
            String content = context.getString(R.string.missing_emulator);
            EmulationInfo info = emulationDetails;
            new DialogBuilder(context).createTipDialog(message, content, new DialogTipNormalView.OnCancelAndOkListener(){
                @Override
                public void onOk() {
                    if(info != null) {
                        IntentUtils.openMarket(context, info.getPackageName());
                    }

                }

                @Override
                public void onCancel() {

                }
            }
            ).show();
        } catch (Exception e) {
            // Every other failure, such as a null package or activity name, is printed and its
            // message is shown as a toast.
            e.printStackTrace();
            ToastUtils.show(e.getMessage());
        }

    }

    /**
     * Replaces the list that getItemCount and onBindViewHolder read.
     */
    public void setGames(List<EmulationGame> games) {
        this.games = games;
    }



}
