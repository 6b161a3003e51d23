package app.api

import com.synetra.raltavex.data.request.NovitaText2VideoParameters
import com.synetra.raltavex.data.response.AuthResponse
import com.synetra.raltavex.data.response.GenerateVideoResponse
import com.synetra.raltavex.data.response.GetCreditsResponse
import com.synetra.raltavex.data.response.GetVideoStatusResponse

import h8.y_2

public interface ApiService {

    @j8.f_2("auth")
    public suspend fun authenticate(
        @j8.t_2("usr") username: String,
        @j8.t_2("pwd") password: String,
        @j8.t_2("profile_id") profileId: String
    ): y_2<AuthResponse>

    @j8.f_2("credits")
    public suspend fun getCredits(
        @j8.t_2("profile_id") profileId: String
    ): GetCreditsResponse

    @j8.o_2("video/generate")
    public suspend fun generateVideo(
        @j8.t_2("profile_id") profileId: String,
        @j8.a_2 params: NovitaText2VideoParameters
    ): y_2<GenerateVideoResponse>

    @j8.f_2("video/status")
    public suspend fun getVideoStatus(
        @j8.t_2("task_id") taskId: String
    ): GetVideoStatusResponse
}
