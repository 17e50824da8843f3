package com.uc.App108;

public final class R {
  private R() {}

  public static final class anim {
    public static int alpha=0x7f01000c;

    public static int translate=0x7f010031;

    private anim() {}
  }

  public static final class color {
    public static int chat_color=0x7f060033;

    public static int colorAccent=0x7f060034;

    public static int colorPrimary=0x7f060035;

    public static int colorPrimaryDark=0x7f060036;

    public static int colorWhats=0x7f060037;

    public static int icons=0x7f06006f;

    public static int icons_bottom_bar=0x7f060070;

    public static int solid_color=0x7f06030f;

    public static int stroke_color=0x7f060310;

    public static int textos=0x7f060317;

    public static int textos2=0x7f060318;

    public static int textos_dev=0x7f060319;

    private color() {}
  }

  public static final class dimen {
    public static int height_bottom_bar=0x7f0700b8;

    public static int height_btnplayer=0x7f0700b9;

    public static int height_btnsfloat=0x7f0700ba;

    public static int height_img_program=0x7f0700bb;

    public static int height_ivnoticia=0x7f0700bc;

    public static int height_nav_header_text=0x7f0700bd;

    public static int margin_btnplayer=0x7f07024c;

    public static int margin_edit_pedir=0x7f07024d;

    public static int margin_fragment=0x7f07024e;

    public static int margin_img_program=0x7f07024f;

    public static int margin_ivLogoDev=0x7f070250;

    public static int margin_ivnoticia=0x7f070251;

    public static int margin_tvdata_noticia=0x7f070252;

    public static int margin_tvnoticia=0x7f070253;

    public static int margin_tvtitulo_noticia=0x7f070254;

    public static int margin_version=0x7f070255;

    public static int min_height_iv_logo_dev=0x7f07027b;

    public static int min_width_iv_logo_dev=0x7f07027c;

    public static int text_active=0x7f070353;

    public static int text_inactive=0x7f070354;

    public static int texto_h1=0x7f070355;

    public static int texto_h2=0x7f070356;

    public static int texto_h3=0x7f070357;

    public static int texto_h4=0x7f070358;

    public static int width_btnplayer=0x7f070361;

    public static int width_btnsfloat=0x7f070362;

    public static int width_img_program=0x7f070363;

    public static int width_ivnoticia=0x7f070364;

    private dimen() {}
  }

  public static final class drawable {
    public static int bg=0x7f080079;

    public static int btn_shape=0x7f080082;

    public static int city=0x7f080083;

    public static int ic_fullscreen_expand=0x7f0800e3;

    public static int ic_fullscreen_skrink=0x7f0800e4;

    public static int ic_launcher=0x7f0800e6;

    public static int ic_launcher_background=0x7f0800e7;

    public static int ico_chat=0x7f0800f0;

    public static int ico_facebook=0x7f0800f1;

    public static int ico_insta=0x7f0800f2;

    public static int ico_messenger=0x7f0800f3;

    public static int ico_noticias=0x7f0800f4;

    public static int ico_pedir=0x7f0800f5;

    public static int ico_player=0x7f0800f6;

    public static int ico_sair=0x7f0800f7;

    public static int ico_site=0x7f0800f8;

    public static int ico_twitter=0x7f0800f9;

    public static int ico_video=0x7f0800fa;

    public static int ico_whats=0x7f0800fb;

    public static int ico_whats_old=0x7f0800fc;

    public static int music=0x7f080138;

    public static int user=0x7f08014a;

    public static int wifi=0x7f08014b;

    private drawable() {}
  }

  public static final class font {
    public static int roboto=0x7f090000;

    public static int roboto_bold_condensed=0x7f090001;

    public static int roboto_condensed=0x7f090002;

    private font() {}
  }

  public static final class id {
    public static int btnBack=0x7f0a006b;

    public static int btnEnviar=0x7f0a006c;

    public static int btnPlayPause=0x7f0a006d;

    public static int contact=0x7f0a0088;

    public static int container=0x7f0a0089;

    public static int drawerLayout=0x7f0a00b2;

    public static int etCidade=0x7f0a00c2;

    public static int etEmail=0x7f0a00c3;

    public static int etMusica=0x7f0a00c4;

    public static int etNome=0x7f0a00c5;

    public static int exoplayer=0x7f0a00f9;

    public static int exoplayerV=0x7f0a00fa;

    public static int fabWhats=0x7f0a00fd;

    public static int frameLayoutCidade=0x7f0a0110;

    public static int frameLayoutEmail=0x7f0a0111;

    public static int frameLayoutMusica=0x7f0a0112;

    public static int frameLayoutNome=0x7f0a0113;

    public static int imgProg=0x7f0a012c;

    public static int incBottomBar=0x7f0a012e;

    public static int inc_main=0x7f0a012f;

    public static int item_download=0x7f0a0137;

    public static int item_refresh=0x7f0a0138;

    public static int item_share=0x7f0a0139;

    public static int ivLogoDev=0x7f0a013b;

    public static int ivNoticia=0x7f0a013c;

    public static int ivRefresh=0x7f0a013d;

    public static int ivWifi=0x7f0a013e;

    public static int lin_lay=0x7f0a0146;

    public static int llDiv=0x7f0a014c;

    public static int llRefresh=0x7f0a014d;

    public static int logomarca=0x7f0a014f;

    public static int lvNoticia=0x7f0a0151;

    public static int main_media_frame=0x7f0a0153;

    public static int menu_btn_sair=0x7f0a016d;

    public static int mobile_navigation=0x7f0a0171;

    public static int msgrolando=0x7f0a0179;

    public static int navView=0x7f0a0192;

    public static int nav_bottom=0x7f0a0193;

    public static int nav_header=0x7f0a0195;

    public static int nav_header_textView=0x7f0a0196;

    public static int nav_host_fragment=0x7f0a0197;

    public static int nav_item_face=0x7f0a0199;

    public static int nav_item_insta=0x7f0a019a;

    public static int nav_item_mail=0x7f0a019b;

    public static int nav_item_maps=0x7f0a019c;

    public static int nav_item_messenger=0x7f0a019d;

    public static int nav_item_policy_app=0x7f0a019e;

    public static int nav_item_sair=0x7f0a019f;

    public static int nav_item_share=0x7f0a01a0;

    public static int nav_item_site=0x7f0a01a1;

    public static int nav_item_sobre_app=0x7f0a01a2;

    public static int nav_item_tel=0x7f0a01a3;

    public static int nav_item_twitter=0x7f0a01a4;

    public static int nav_view=0x7f0a01a5;

    public static int navigation_chat=0x7f0a01ac;

    public static int navigation_noticias=0x7f0a01ae;

    public static int navigation_pedir_musica=0x7f0a01af;

    public static int navigation_radio=0x7f0a01b0;

    public static int navigation_video=0x7f0a01b1;

    public static int progressBar=0x7f0a01e2;

    public static int progressBarNoticias=0x7f0a01e3;

    public static int progressBarWeb=0x7f0a01e4;

    public static int textostatus1=0x7f0a0252;

    public static int textostatus2=0x7f0a0253;

    public static int toolbar=0x7f0a025a;

    public static int toolbar2=0x7f0a025b;

    public static int toolbar3=0x7f0a025c;

    public static int tvCarregando=0x7f0a026b;

    public static int tvDataNoticia=0x7f0a026c;

    public static int tvEmailDev=0x7f0a026d;

    public static int tvMessage=0x7f0a026e;

    public static int tvNoticia=0x7f0a026f;

    public static int tvRecarregar=0x7f0a0270;

    public static int tvSiteDev=0x7f0a0271;

    public static int tvTitulo=0x7f0a0272;

    public static int tvTituloNoticia=0x7f0a0273;

    public static int tvVersion=0x7f0a0274;

    public static int webView=0x7f0a0286;

    public static int webViewAlert=0x7f0a0287;

    public static int webViewChat=0x7f0a0288;

    public static int webViewContato=0x7f0a0289;

    private id() {}
  }

  public static final class layout {
    public static int activity_main=0x7f0d001c;

    public static int alert_view=0x7f0d001d;

    public static int bottom_bar=0x7f0d001e;

    public static int chat_fragment=0x7f0d0021;

    public static int contato=0x7f0d0022;

    public static int content_main=0x7f0d0023;

    public static int layout_avalie=0x7f0d0040;

    public static int layout_dialog_progress=0x7f0d0041;

    public static int listview_adapter=0x7f0d0042;

    public static int nav_header=0x7f0d0076;

    public static int noticias=0x7f0d0077;

    public static int noticias_fragment=0x7f0d0078;

    public static int offline=0x7f0d007f;

    public static int pedir_musica_fragment=0x7f0d0080;

    public static int radio_fragment=0x7f0d0081;

    public static int sobre=0x7f0d0085;

    public static int splash=0x7f0d0086;

    public static int toolbar=0x7f0d0088;

    public static int video_fragment=0x7f0d0089;

    private layout() {}
  }

  public static final class menu {
    public static int bottom_nav_menu=0x7f0f0000;

    public static int menu_sair=0x7f0f0001;

    public static int menu_web=0x7f0f0002;

    public static int nav_menu=0x7f0f0003;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher=0x7f100000;

    public static int ic_launcher_round=0x7f100001;

    public static int logo=0x7f100002;

    public static int pause=0x7f100003;

    public static int play=0x7f100004;

    private mipmap() {}
  }

  public static final class navigation {
    public static int mobile_navigation=0x7f110000;

    private navigation() {}
  }

  public static final class string {
    public static int app_name=0x7f13001c;

    public static int avalie_text=0x7f13001e;

    public static int carregando=0x7f13002c;

    public static int close_drawer=0x7f130031;

    public static int compartilhar=0x7f130032;

    public static int compartilhar_part1=0x7f130033;

    public static int compartilhar_part2=0x7f130034;

    public static int contato=0x7f130035;

    public static int enviarEmail=0x7f130038;

    public static int extra_subject_email=0x7f130070;

    public static int extra_text_email=0x7f130071;

    public static int face=0x7f130074;

    public static int info_part1=0x7f13007a;

    public static int info_part2=0x7f13007b;

    public static int insta=0x7f13007c;

    public static int location=0x7f13007e;

    public static int messenger=0x7f1300a5;

    public static int msg_saida=0x7f1300a6;

    public static int no=0x7f1300e7;

    public static int open_drawer=0x7f1300e8;

    public static int phone=0x7f1300ee;

    public static int policy=0x7f1300ef;

    public static int sairface=0x7f1300f0;

    public static int sobre=0x7f1300f7;

    public static int title_chat=0x7f1300f9;

    public static int title_noticias=0x7f1300fa;

    public static int title_pedir_musica=0x7f1300fb;

    public static int title_radio=0x7f1300fc;

    public static int title_video=0x7f1300fd;

    public static int twitter=0x7f1300fe;

    public static int url=0x7f1300ff;

    public static int url_policy=0x7f130100;

    public static int url_policy_alt=0x7f130101;

    public static int version=0x7f130102;

    public static int whats=0x7f130103;

    public static int yes=0x7f130104;

    private string() {}
  }

  public static final class style {
    public static int AppTheme=0x7f14000b;

    public static int AppTheme_AppBarOverlay=0x7f14000c;

    public static int AppTheme_NoActionBar=0x7f14000d;

    public static int AppTheme_PopupOverlay=0x7f14000e;

    public static int DialogStyle=0x7f140126;

    public static int DrawerArrowStyle=0x7f140127;

    public static int text_active=0x7f14048c;

    public static int text_inactive=0x7f14048d;

    public static int texto_h1=0x7f14048e;

    public static int texto_h1_dev=0x7f14048f;

    public static int texto_h2=0x7f140490;

    public static int texto_h2_dev=0x7f140491;

    public static int texto_h3=0x7f140492;

    public static int texto_h4=0x7f140493;

    public static int texto_principal=0x7f140494;

    private style() {}
  }
}
