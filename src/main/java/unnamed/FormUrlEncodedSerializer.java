/*
 * Turns a FormRequest into an HTTP request builder. The result is a POST to the root path, its
 * body is the bytes from FormBodyEncoder, and it carries a form-urlencoded Content-Type header.
 */
package unnamed;

import aws.smithy.kotlin.runtime.http.operation.HttpSerializer;
import kotlin.jvm.internal.Intrinsics;

public final class FormUrlEncodedSerializer implements HttpSerializer.NonStreaming {

    public RequestBuilder serializeForm(
            OperationContext context,
            FormRequest input
    ) {
        // Both checks throw before anything is built if either argument is null.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");

        // 创建 HTTP 请求构建器
        RequestBuilder httpRequestBuilder = new RequestBuilder();

        // 设置 HTTP 方法为 POST
        httpRequestBuilder.setMethod(RequestMethod.POST);

        // 设置请求路径为根路径
        httpRequestBuilder.getUrl().getPath().setEncoded("/");

        // 将 URL 编码表单转换为字节数组
        byte[] encoded = FormBodyEncoder.encode(context, input);

        // 将字节数组封装为请求体
        httpRequestBuilder.setBody(aws.smithy.kotlin.runtime.http.c.c.a(encoded));

        // 请求体不是 c.d 类型时，设置 Content-Type 头部
        if (!(httpRequestBuilder.getBody() instanceof aws.smithy.kotlin.runtime.http.c.d)) {
            httpRequestBuilder.getHeaders().set("Content-Type", "application/x-www-form-urlencoded");
        }

        // The builder is returned unsent, so callers can still add to its headers or URL.
        return httpRequestBuilder;
    }

    @Override
    public RequestBuilder b(OperationContext executionContext, Object obj) {
        // Generic entry point from the serializer interface. The cast throws ClassCastException if
        // obj is not a FormRequest, and a null obj fails the input null check.
        return serializeForm(executionContext, (FormRequest) obj);
    }
}
