/*
 * Maps raw response codes, through WsRespCode, to string resource ids and checks codes against
 * WS_OK.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.ws.WsRespCode;

/**
 * 响应码转 strings.xml 文案
 */
public abstract class ResponseCodes {

    /**
     * 把原始 [code] 映射为提示文案的字符串资源 id；无法识别的码返回通用错误文案，
     * 其它已知码没有对应文案时返回 null。
     */
    public static final Integer toMessageResId(int code) {
        // fromCode gives null for a code with no WsRespCode, and that case takes the errorcode_1
        // branch.
        WsRespCode respCode = WsRespCode.Companion.fromCode(code);
        if (respCode == null) {
            return StringResourceIds.errorcode_1;
        } else {
            switch (respCode) {
                case CODE_SWITCH_SHOOTING_MODE_FAILED_NO_NEED_REBOOT:
                    return StringResourceIds.camera_astro_310;
                case CODE_SWITCH_SHOOTING_MODE_FAILED_NEED_REBOOT:
                    return StringResourceIds.camera_astro_311;
                // Every other known code, WS_OK included, yields null, so callers must read null
                // as "no message".
                default:
                    return null;
            }
        }
    }

    /**
     * 判定是否为非正常态：非 null 且不等于 WS_OK 时返回 true，null 视为正常。
     */
    public static final boolean isNotOk(Integer code) {
        return code != null && code != WsRespCode.WS_OK.getCode();
    }
}
