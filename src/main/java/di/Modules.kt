/*
 * Declares the Koin dependency graph in two modules. appModule covers storage, the media objects
 * and the player view model; extraModule covers the Retrofit backend and its ApiClient. Both rely
 * on a Context provided when Koin starts.
 */
package di

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.transformer.Transformer
import app.api.ApiClient
import app.api.ApiService
import app.api.AuthHeaderInterceptor
import app.storage.ContextHolder
import app.storage.PreferencesStore
import app.util.MediaCache
import com.synetra.raltavex.R
import com.synetra.raltavex.ui.PlayerViewModel
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import repository.MediaRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Storage, the player, the Transformer and the view model.
 */
val appModule = module {
    single { ContextHolder(get()) }
    single { PreferencesStore(get()) }
    single { MediaCache(get()) }
    // One ExoPlayer for the app's lifetime, shared by every consumer.
    single<ExoPlayer> { ExoPlayer.Builder(get<Context>()).build() }
    single { MediaRepository(Transformer.Builder(get<Context>()).build()) }
    // Six constructor arguments, each resolved by type from these modules.
    viewModel { PlayerViewModel(get(), get(), get(), get(), get(), get()) }
}

/**
 * The backend: its base URL is the string resource api_base_url.
 */
val extraModule = module {
    // Named, so a lookup needs the qualifier and cannot pick up some other String.
    single(named("baseUrl")) { get<Context>().getString(R.string.api_base_url) }
    // Every request goes through AuthHeaderInterceptor and bodies are converted by Gson; Retrofit
    // rejects a base URL that does not end in a slash.
    single<ApiService> {
        Retrofit.Builder()
            .baseUrl(get<String>(named("baseUrl")))
            .client(OkHttpClient.Builder().addInterceptor(AuthHeaderInterceptor()).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
    single { ApiClient(get()) }
}
