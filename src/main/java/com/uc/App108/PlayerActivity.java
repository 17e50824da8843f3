/*
 * Runs the main radio screen: onCreate reads a Radio and a Sobre record through RadioDAO, binds
 * RadioService with the same Radio as an extra, builds the toolbar, drawer and bottom navigation
 * around one NavController, and prepares an ExoPlayer on the radio's stream URL. The Radio reaches
 * the fragments both in a shared Bundle and as a default "Radio" argument added to five graph
 * destinations. A Timer polls program info every two minutes and pushes it into the header views
 * through updateInfo, while atualizaBtn and navigateToMusicFragment are left for outside callers.
 * onDestroy undoes the binding, receiver, player, timer, wake lock and Wi-Fi lock, so onCreate and
 * onResume must have set those fields by then.
 */
package com.uc.App108;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.navigation.NavArgument;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Loaded once in onCreate; its URL fields decide which menu items are visible and which stream
     * the player opens.
     */
    private Radio radio;
    private Sobre sobre;
    private ImageView fabWhats, btnPlayPause, ivImgProg;
    private TextView textostatus1;
    private TextView textostatus2;
    /**
     * Holds the Radio under the key "Radio" and is passed to setGraph and to every navigate call,
     * so each destination receives the same object.
     */
    private Bundle bundle;
    private Intent iService;
    private NavController navController;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private AppBarConfiguration appBarConfiguration;
    private BottomNavigationView navView;
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; it is still null for the
     * rest of onCreate because the connection callback arrives later.
     */
    protected RadioService radioService;
    /**
     * Created in onCreate and released either by sair, which also sets it to null, or by
     * onDestroy; player() does nothing while it is null.
     */
    private ExoPlayer player;
    private PlayerView playerView;
    private RadioUpdateReceiver rReceiver;

    private WifiManager.WifiLock wifilock;
    private WifiManager wm;
    private PowerManager pm;
    private PowerManager.WakeLock wake;
    private Timer timer;

    /**
     * Tracks the binding made in onCreate; unbindService in onDestroy ends it.
     */
    private ServiceConnection sConnect = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only when RadioService returns its LocalBinder, which means the
            // service runs in this process.
            RadioService.LocalBinder binder = (RadioService.LocalBinder) service;
            radioService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            radioService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Two RadioDAO instances read the station record and the about record; both must exist
        // before the Bundle, the service Intent and verificaButtons use them.
        radio = new RadioDAO(this).pegadados();
        sobre = new RadioDAO(this).pegaSobre();
        bundle = new Bundle();
        bundle.putSerializable("Radio", radio);
        iService = new Intent(this, RadioService.class);
        iService.putExtra("Radio", radio);
        // BIND_AUTO_CREATE creates the service if it is not running; this call comes before
        // super.onCreate and the layout, so nothing here depends on the view hierarchy.
        bindService(iService, sConnect, BIND_AUTO_CREATE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fabWhats = findViewById(R.id.fabWhats);
        btnPlayPause = findViewById(R.id.btnPlayPause);
        ivImgProg = findViewById(R.id.imgProg);
        textostatus1 = findViewById(R.id.textostatus1);
        textostatus2 = findViewById(R.id.textostatus2);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawerLayout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.navView);
        navigationView.setNavigationItemSelectedListener(this);

        navView = findViewById(R.id.nav_view);

        // These four destinations count as top level, so the toolbar shows no Up arrow on them,
        // and the drawer is the openable layout for the navigation icon.
        appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_radio, R.id.navigation_video, R.id.navigation_pedir_musica,
                R.id.navigation_noticias)
                .setOpenableLayout(drawerLayout)
                .build();

        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // The Bundle becomes the start destination's arguments.
        navController.setGraph(R.navigation.mobile_navigation, bundle);
        // Each listed destination gets the Radio as the default "Radio" argument, so it still has
        // one when reached without the Bundle, for example through the bottom bar.
        NavArgument argument = new NavArgument.Builder().setDefaultValue(radio).build();

        navController.getGraph().findNode(R.id.navigation_radio).addArgument("Radio", argument); //destinos fragments
        navController.getGraph().findNode(R.id.navigation_video).addArgument("Radio", argument);
        navController.getGraph().findNode(R.id.navigation_pedir_musica).addArgument("Radio", argument);
        navController.getGraph().findNode(R.id.navigation_noticias).addArgument("Radio", argument);
        navController.getGraph().findNode(R.id.navigation_chat).addArgument("Radio", argument);

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // powerManager, getInfo and verificaButtons set up the wake lock, Wi-Fi lock and timer
        // that onDestroy later releases, and settle which menu items show; verificaShare may open
        // the rating dialog.
        powerManager();
        getInfo();
        verificaShare();
        verificaButtons();

        // On a fresh activity player is always null here, so this branch prepares a new player on
        // the radio's stream URL each time onCreate runs.
        if (player == null) {
            player = new RadioPlayer(this).prepare(radio.getUrlStream());
            playerView = findViewById(R.id.exoplayer);
            playerView.setPlayer(player);
            playerView.setKeepScreenOn(true);
        }

        // Passing false makes the button toggle playback instead of forcing it on.
        btnPlayPause.setOnClickListener(view -> player(false));
    }

    private void verificaButtons() {
        // A NullPointerException from any check, such as findItem returning null, ends the whole
        // method, so the checks after the failing one do not run.
        try {
            // Each optional link that is null or empty hides its drawer item; the video, song
            // request and news checks further down hide bottom tabs instead.
            if (radio.getUrlSite() == null || radio.getUrlSite().isEmpty())
                navigationView.getMenu().findItem(R.id.nav_item_site).setVisible(false);

            if (radio.getUrlFace() == null || radio.getUrlFace().isEmpty())
                navigationView.getMenu().findItem(R.id.nav_item_face).setVisible(false);

            if (radio.getUrlTwitter() == null || radio.getUrlTwitter().isEmpty())
                navigationView.getMenu().findItem(R.id.nav_item_twitter).setVisible(false);

            if (radio.getUrlInsta() == null || radio.getUrlInsta().isEmpty())
                navigationView.getMenu().findItem(R.id.nav_item_insta).setVisible(false);

            // INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
            if (radio.getUrlWhats() == null || radio.getUrlWhats().isEmpty())
                fabWhats.setVisibility(View.INVISIBLE);

            if (radio.getUrlMessenger() == null || radio.getUrlMessenger().isEmpty())
                navigationView.getMenu().findItem(R.id.nav_item_messenger).setVisible(false);

            if (radio.getTelefone() == null || radio.getTelefone().isEmpty())
                navigationView.getMenu().findItem(R.id.nav_item_tel).setVisible(false);

            if (radio.getUrlContato() == null || radio.getUrlContato().isEmpty())
                navigationView.getMenu().findItem(R.id.nav_item_mail).setVisible(false);

            if (radio.getLocation() == null || radio.getLocation().isEmpty())
                navigationView.getMenu().findItem(R.id.nav_item_maps).setVisible(false);

            // The about item depends on the developer e-mail from the Sobre record, not on the
            // Radio.
            if (sobre.getEmailDev() == null || sobre.getEmailDev().isEmpty())
                navigationView.getMenu().findItem(R.id.nav_item_sobre_app).setVisible(false);

            if (radio.getUrlStreamVideo() == null || radio.getUrlStreamVideo().isEmpty())
                navView.getMenu().findItem(R.id.navigation_video).setVisible(false);

            if (radio.getUrlPedirMusica() == null || radio.getUrlPedirMusica().isEmpty())
                navView.getMenu().findItem(R.id.navigation_pedir_musica).setVisible(false);

            if (radio.getTituloNoticia() == null || radio.getTituloNoticia().isEmpty())
                navView.getMenu().findItem(R.id.navigation_noticias).setVisible(false);

            if (radio.getUrlChat() != null && radio.getUrlChat().isEmpty()) ;

            if (radio.getTituloNoticia().isEmpty() && radio.getUrlStreamVideo().isEmpty() && radio.getUrlPedirMusica().isEmpty()) ;

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        // Runs every time the activity becomes visible, so returning to the app always lands on
        // the radio destination with the Bundle.
        navController.navigate(R.id.navigation_radio, bundle); //Recebe dados Radio e Opções Menu tela inicial
        // Starting the service as well as binding it means unbindService in onDestroy does not
        // stop it; sair stops it explicitly.
        startService(iService);
        super.onStart();
    }

    protected void navigateToMusicFragment() {
        navController.navigate(R.id.navigation_radio, bundle); //Recebe dados Radio e Opções Menu tela inicial
    }

    /**
     * isFab true forces playback on; false flips it, e.g. playWhenReady true becomes false and
     * pauses the stream.
     */
    protected void player(boolean isFab) {
        if (player != null) {
            if (isFab) {
                player.setPlayWhenReady(true);
            } else player.setPlayWhenReady(!player.getPlayWhenReady());
        }
    }

    @Override
    protected void onResume() {
        // The receiver is created and registered once, on the first resume, and unregistered in
        // onDestroy; RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (rReceiver == null) {
            rReceiver = new RadioUpdateReceiver(this);

            ContextCompat.registerReceiver(this, rReceiver, new IntentFilter(RadioUpdateReceiver.CONNECTING), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, rReceiver, new IntentFilter(RadioUpdateReceiver.BUFFERING), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, rReceiver, new IntentFilter(RadioUpdateReceiver.PLAYING), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, rReceiver, new IntentFilter(RadioUpdateReceiver.PLAY), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, rReceiver, new IntentFilter(RadioUpdateReceiver.STOP), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, rReceiver, new IntentFilter(RadioUpdateReceiver.PAUSE), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, rReceiver, new IntentFilter(RadioUpdateReceiver.MODE_CONNECTED), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, rReceiver, new IntentFilter(RadioUpdateReceiver.MODE_NOT_CONNECTED), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, rReceiver, new IntentFilter(RadioUpdateReceiver.ERROR), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, rReceiver, new IntentFilter(RadioUpdateReceiver.MODE_UPDATE_TITLE), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, rReceiver, new IntentFilter(RadioUpdateReceiver.NAVIGATE_TO_MUSIC_FRAGMENT), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, rReceiver, new IntentFilter(RadioUpdateReceiver.UPDATE_PLAYER_AUDIO), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, rReceiver, new IntentFilter(RadioUpdateReceiver.MODE_UPDATE_TITLE), ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the exit action whose selection onOptionsItemSelected routes to sair.
        getMenuInflater().inflate(R.menu.menu_sair, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_btn_sair) {
            sair();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer closes first; a new NavigationSelect handles each selection, and returning
        // true marks the item as handled.
        drawerLayout.closeDrawer(GravityCompat.START);
        NavigationSelect navigationSelect = new NavigationSelect(this, radio);
        navigationSelect.verificaMenuSelected(item, this);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Pairs the bindService in onCreate.
        unbindService(sConnect);
        unregisterReceiver(rReceiver);
        // What onCreate started goes with this activity: the next onCreate starts its own.
        if (player != null) player.release();
        // timer, wake and wifilock are set in onCreate, so this assumes onCreate completed.
        timer.cancel();
        // The wake lock may already have expired after its 4-hour timeout, and releasing a lock
        // that is not held throws, hence the check.
        if (wake.isHeld()) wake.release();
        wifilock.release();
        super.onDestroy();
    }

    public void abrirWhats(View view) {
        // Passes the primary WhatsApp link, the alternate link and the label that chamaIntent uses
        // to pick a known app.
        chamaIntent(radio.getUrlWhats(), radio.getUrlWhatsAlt(), getString(R.string.whats));
    }

    public void abrirChat(View view) {
        // The chat destination is one of the five that also got the default "Radio" argument.
        navController.navigate(R.id.navigation_chat, bundle);
    }

    protected void sair() {
        // The player is stopped and released at once, so audio ends while the message shows;
        // setting it to null makes onDestroy skip a second release.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
        AlertDialog alerta = builder.create();
        alerta.setMessage(getString(R.string.msg_saida));
        alerta.show();
        // The Handler is tied to the main thread's looper, so the delayed block runs on the UI
        // thread.
        Handler handler = new Handler();
        // After 3000 ms the dialog closes, the activity finishes, and the service leaves the
        // foreground, removing its notification, and then stops; this reads radioService, so the
        // binding must be connected by then.
        handler.postDelayed(() -> {
            alerta.cancel();
            finish();
            radioService.stopForeground(true);
            stopService(iService);

        }, 3000);
    }

    /**
     * true shows the pause icon for a playing stream; false shows the play icon.
     */
    public void atualizaBtn(boolean play) {
        if (play)
            btnPlayPause.setImageResource(R.mipmap.pause);
        else btnPlayPause.setImageResource(R.mipmap.play);
    }

    //Observer
    protected void updateInfo(Bitmap fotoLocutor, String nomePrograma, String nomeLocutor) {
        // getInfo calls this from the Timer thread, so the view updates are posted to the UI
        // thread.
        runOnUiThread(() -> {
            // A null photo hides the image view; null texts leave the previous text shown.
            if (fotoLocutor != null) {
                ivImgProg.setImageBitmap(fotoLocutor);
                ivImgProg.setVisibility(View.VISIBLE);
            } else ivImgProg.setVisibility(View.GONE);
            if (nomePrograma != null)
                textostatus1.setText(nomePrograma);

            if (nomeLocutor != null)
                textostatus2.setText(nomeLocutor);
        });
    }

    /**
     * Polls the program info immediately and then every 120000 ms (2 minutes) on a background
     * Timer thread, until onDestroy cancels the timer.
     */
    protected void getInfo() { //"Observer" Verifica troca de programa
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Only these two exception types are caught; any other exception escaping a
                // TimerTask ends the Timer thread and stops all later polls.
                try {

                    // pegaInfo runs on the Timer thread, not the main thread.
                    Info info = new RadioDAO(PlayerActivity.this).pegaInfo();

                    // With no info or no display mode, this poll changes nothing; a display value
                    // matching none of the cases also changes nothing.
                    if (info != null && info.getDisplay() != null) {
                        switch (info.getDisplay()) {
                            case "programacao":
                                // If the host name is non-empty and appears inside the site URL,
                                // the second line shows the bare name; else if the host or program
                                // name is empty only the photo changes; otherwise both lines get
                                // their prefix strings, e.g. info_part1 plus the program name and
                                // info_part2 plus the host name.
                                if (!info.getNomeLocutor().isEmpty() && radio.getUrlSite().contains(info.getNomeLocutor()))
                                    updateInfo(info.getFotoLocutor(),
                                            getString(R.string.info_part1) + " " + info.getNomePrograma(),
                                            info.getNomeLocutor());
                                else if (info.getNomeLocutor().isEmpty() || info.getNomePrograma().isEmpty()) {
                                    updateInfo(info.getFotoLocutor(), null, null);
                                } else
                                    updateInfo(info.getFotoLocutor(),
                                            getString(R.string.info_part1) + " " + info.getNomePrograma(),
                                            getString(R.string.info_part2) + " " + info.getNomeLocutor());
                                break;
                            case "site":
                                // Site mode shows the site name and slogan in place of the program
                                // and host.
                                updateInfo(info.getFotoLocutor(),
                                        info.getNomeSite(), info.getSloganSite());
                                break;
                            case "Sem conexão":
                                // Without a connection the current song goes in the first line and
                                // the second line keeps its old text.
                                updateInfo(info.getFotoLocutor(), info.getMusicaAtual(), null);
                                break;
                        }
                    }
                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }
            }
        }, 0, 120000); // 120000 = atualiza info a cada 2 min
    }

    private void powerManager() { //Não deixa a CPU e Wifi Powersave
        // A partial wake lock keeps the CPU running with the screen off, so the stream keeps
        // playing.
        pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        wake = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "myapp:MyWakeLock");
        // The Wi-Fi service is fetched from the application context rather than the activity.
        wm = (WifiManager) this.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // High-performance mode keeps the Wi-Fi radio out of power saving while the lock is held.
        wifilock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "wifilock");
        // The wake lock times out after 4 * 60 * 60 * 1000 = 14400000 ms (4 hours); the Wi-Fi lock
        // has no timeout. onDestroy releases both.
        wake.acquire(4 * 60 * 60 * 1000L); // 4 horas
        wifilock.acquire();
    }

    /**
     * Counts onCreate runs in "EvaluationCount": a fresh install reads 0 and stores 1, and so on
     * until the stored 7 is read; that run resets it to 0 and may ask for a rating, so the prompt
     * comes on every eighth onCreate.
     */
    private void verificaShare() {

        final SharedPreferences pedirAvaliacao = getSharedPreferences("Avaliar", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit1 = pedirAvaliacao.edit();
        SharedPreferences pEvaluation = getSharedPreferences("EvaluationCount", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pEvaluation.edit();
        final int evaluationCount = 7;

        if (pEvaluation.getInt("EvaluationCount", 0) == evaluationCount) {
            edit.putInt("EvaluationCount", 0);
            edit.apply();
            // "NotAvaliable" defaults to true, so the dialog shows until the user picks either
            // button that stores false; "Depois" stores true and keeps the prompt coming back.
            if (pedirAvaliacao.getBoolean("NotAvaliable", true)) {

                AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.DialogStyle);
                alert.setView(R.layout.layout_avalie);
                alert.setPositiveButton("Depois", (dialogInterface, i) -> {
                    edit1.putBoolean("NotAvaliable", true);
                    edit1.apply();
                });
                alert.setNeutralButton("Avaliar", (dialogInterface, i) -> {
                    edit1.putBoolean("NotAvaliable", false);
                    edit1.apply();
                    // Opens the URL made of the compartilhar_part2 string followed by this app's
                    // package name.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.compartilhar_part2) + getPackageName())));
                });
                alert.setNegativeButton("Não Avaliar", (dialogInterface, i) -> {
                    edit1.putBoolean("NotAvaliable", false);
                    edit1.apply();
                });
                alert.show();
            }
        } else {
            edit.putInt("EvaluationCount", pEvaluation.getInt("EvaluationCount", 0) + 1);
            edit.apply();
        }
    }

    /**
     * Opens packageURL with a chooser if any app handles it; otherwise tries packageURL02 in the
     * known app for the label name, then its lite variant, then any handler.
     */
    private void chamaIntent(String packageURL, String packageURL02, String name) {

        // The toast shows before any lookup, whichever path is taken below.
        Toast.makeText(this, "aguarde... redirecionando...", Toast.LENGTH_LONG).show();

        Uri uri = Uri.parse(packageURL);
        Uri uri02 = Uri.parse(packageURL02);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Intent intent02 = new Intent(Intent.ACTION_VIEW, uri02);

        PackageManager packageManager = getPackageManager();
        // Both URLs are resolved up front, though activities02 is only used to compute
        // isIntentActivity02.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        List<ResolveInfo> activities02 = packageManager.queryIntentActivities(intent02, 0);
        boolean isIntentActivity = activities.size() > 0;
        boolean isIntentActivity02 = activities02.size() > 0;

        String appRegular = null;
        String appLite = null;

        if (isIntentActivity) {
            // The chooser is shown even when only one app handles the primary URL.
            startActivity(Intent.createChooser(intent, name));
        } else {

            // Only these three labels map to package names; any other label leaves both names
            // null.
            if ("Facebook".equals(name)) {
                appRegular = "com.facebook.katana";
                appLite = "com.facebook.lite";
            }
            if ("Twitter".equals(name)) {
                appRegular = "com.twitter.android";
                appLite = "com.twitter.android.lite";
            }
            if ("Whatsapp".equals(name)) {
                appRegular = "com.whatsapp";
                appLite = "com.whatsapp.w4b";
            }

            // When name matches none of the known labels, appRegular and appLite stay null and the
            // final fallback is used, as long as checaPackage returns false for null.
            if (checaPackage(appRegular)) {
                intent02.setPackage(appRegular);
                startActivity(intent02);
            } else if (checaPackage(appLite)) {
                intent02.setPackage(appLite);
                startActivity(intent02);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, uri02));
            }
        }
    }

    /**
     * Returns false when getPackageInfo throws NameNotFoundException, meaning the package is not
     * installed; otherwise it compares the version code text with the package name, e.g.
     * versionCode 100 gives "100", which differs from the name and yields true.
     */
    private boolean checaPackage(String app) {
        String str;
        try {
            str = String
                    .valueOf(this.getPackageManager().getPackageInfo(app, 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return !str.equals(app);
    }
}
