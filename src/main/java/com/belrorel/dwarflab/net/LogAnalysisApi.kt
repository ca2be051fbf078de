/*
 * Retrofit suspend calls for AI log-analysis tasks: a paged task list with an optional status
 * filter, one task's detail, and feedback posted as a request body. Each call sends the user id as
 * the user_id query parameter, and tasks are addressed by their string id in the path.
 */
package com.belrorel.dwarflab.net

import com.belrorel.dwarflab.data.http.response.LogAnalysisDetailResp
import com.belrorel.dwarflab.data.http.response.LogAnalysisFeedbackReq
import com.belrorel.dwarflab.data.http.response.LogAnalysisFeedbackResp
import com.belrorel.dwarflab.data.http.response.LogAnalysisPageResp

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LogAnalysisApi {
    @GET("v1/ai/analysis/tasks")
    suspend fun getAnalysisTasks(
        @Query("user_id") userId: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("status") status: Int?
    ): LogAnalysisPageResp

    @GET("v1/ai/analysis/tasks/{taskId}")
    suspend fun getAnalysisDetail(
        @Path("taskId") taskId: String,
        @Query("user_id") userId: String
    ): LogAnalysisDetailResp

    @POST("v1/ai/analysis/tasks/{taskId}/feedback")
    suspend fun submitFeedback(
        @Path("taskId") taskId: String,
        @Query("user_id") userId: String,
        @Body body: LogAnalysisFeedbackReq
    ): LogAnalysisFeedbackResp
}
