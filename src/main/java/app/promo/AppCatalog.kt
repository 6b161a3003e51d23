/*
 * Defines the fixed list of promoted apps as App records whose names, icons and social links are
 * resource ids, turned into text only when a listener calls getString. Each entry's packageName is
 * the free edition that LaunchAppClickListener checks second and whose store page it opens, while
 * a non-null paidPackageName is checked first.
 */
package app.promo

/**
 * As a Kotlin object, the catalog is built once, on first access, and every caller shares the same
 * list.
 */
object AppCatalog {

    /**
     * A read-only List with seven entries, kept in declaration order. Three of them set
     * paidPackageName to null, so launching them skips the paid lookup and goes straight to the
     * free package. Every entry fills all five social URL ids, so the Twitter, Facebook, Instagram
     * and YouTube/TikTok listeners always have a resource to resolve. The launcher passes
     * paidPackageName unchanged to getPackageInfo, so it must be a complete package name rather
     * than a suffix. Nothing checks packageName for duplicates, so each new entry must keep it
     * distinct if every item is to launch its own app.
     */
    val apps = listOf(

        App(
            name = R.string.title_audio_fix_pro,
            icon = R.drawable.ic_app_audio_fix_pro,
            packageName = "com.example.audiofixpro",
            paidPackageName = "com.example.audiofixpro.pro",
            twitterUrl = R.string.url_audio_fix_twitter,
            instagramUrl = R.string.url_audio_fix_instagram,
            facebookUrl = R.string.url_audio_fix_facebook,
            tiktokUrl = R.string.url_audio_fix_tiktok,
            youtubeUrl = R.string.url_audio_fix_youtube
        ),

        App(
            name = R.string.title_audio_master,
            icon = R.drawable.ic_app_audio_master,
            packageName = "com.example.audiomaster",
            paidPackageName = "com.example.audiomaster.pro",
            twitterUrl = R.string.url_audio_master_twitter,
            instagramUrl = R.string.url_audio_master_instagram,
            facebookUrl = R.string.url_audio_master_facebook,
            tiktokUrl = R.string.url_audio_master_tiktok,
            youtubeUrl = R.string.url_audio_master_youtube
        ),

        App(
            name = R.string.title_audioverb,
            icon = R.drawable.ic_app_audioverb,
            packageName = "com.example.audioverb",
            paidPackageName = null,
            twitterUrl = R.string.url_audioverb_twitter,
            instagramUrl = R.string.url_audioverb_instagram,
            facebookUrl = R.string.url_audioverb_facebook,
            tiktokUrl = R.string.url_audioverb_tiktok,
            youtubeUrl = R.string.url_audioverb_youtube
        ),

        App(
            name = R.string.title_hearboost,
            icon = R.drawable.ic_app_hearboost,
            packageName = "com.audiofix.hearboost",
            paidPackageName = null,
            twitterUrl = R.string.url_hearboost_twitter,
            instagramUrl = R.string.url_hearboost_instagram,
            facebookUrl = R.string.url_hearboost_facebook,
            tiktokUrl = R.string.url_hearboost_tiktok,
            youtubeUrl = R.string.url_hearboost_youtube
        ),

        App(
            name = R.string.videomasterpro,
            icon = R.drawable.ic_app_videomaster,
            packageName = "com.example.videomasterpro",
            paidPackageName = "com.example.videomasterpaid",
            twitterUrl = R.string.url_videomaster_twitter,
            instagramUrl = R.string.url_videomaster_instagram,
            facebookUrl = R.string.url_videomaster_facebook,
            tiktokUrl = R.string.url_videomaster_tiktok,
            youtubeUrl = R.string.url_videomaster_youtube
        ),

        App(
            name = R.string.videoverb,
            icon = R.drawable.ic_app_videoverb,
            packageName = "com.example.videoverb",
            paidPackageName = "com.example.videoverbpro",
            twitterUrl = R.string.url_videoverb_twitter,
            instagramUrl = R.string.url_videoverb_instagram,
            facebookUrl = R.string.url_videoverb_facebook,
            tiktokUrl = R.string.url_videoverb_tiktok,
            youtubeUrl = R.string.url_videoverb_youtube
        ),

        App(
            name = R.string.title_raltavex,
            icon = R.drawable.ic_app_raltavex,
            packageName = "com.example.raltavex",
            paidPackageName = null,
            twitterUrl = R.string.url_raltavex_twitter,
            instagramUrl = R.string.url_raltavex_instagram,
            facebookUrl = R.string.url_raltavex_facebook,
            tiktokUrl = R.string.url_raltavex_tiktok,
            youtubeUrl = R.string.url_raltavex_youtube
        )

    )

}
