/*
 * Maps string resource names to int ids, so callers can pass a name such as app_name where a
 * string resource id is expected instead of writing the number. Every field but the last four
 * holds a literal. Across those literals the values rise strictly as the names rise in ASCII text
 * order, so no two literal fields share an id. Values climb by one inside most stretches but jump
 * at some group boundaries, so no id can be worked out from another by offset. The class has no
 * methods, and the last four fields copy their values from R classes when the class initializes.
 */
package unnamed;

/**
 * General Ids for string resources.
 */
public abstract class StringResourceIds {
    /**
     * action_1 holds the lowest literal in the class, 2132017179. The action fields climb by
     * exactly one per line up to action_9 at 2132017234, which makes 56 fields. Order follows the
     * name as text rather than as a number. So action_10 to action_19 take 2132017180 to
     * 2132017189, and action_2 comes only after them at 2132017190. A loop that assumes action_n
     * and action_n+1 hold neighbouring ids therefore reads the wrong values.
     */
    public static int action_1 = 2132017179;
    /**
     * Like every field here, this one is public, static and not final, so it is not a constant
     * expression. Java will not accept it as a switch case label or as an annotation element. Any
     * assignment to it, from any class, changes the id that every later reader sees.
     */
    public static int action_10 = 2132017180;
    public static int action_11 = 2132017181;
    public static int action_12 = 2132017182;
    public static int action_13 = 2132017183;
    public static int action_14 = 2132017184;
    public static int action_15 = 2132017185;
    public static int action_16 = 2132017186;
    public static int action_17 = 2132017187;
    public static int action_18 = 2132017188;
    public static int action_19 = 2132017189;
    public static int action_2 = 2132017190;
    public static int action_20 = 2132017191;
    public static int action_21 = 2132017192;
    public static int action_22 = 2132017193;
    public static int action_23 = 2132017194;
    public static int action_24 = 2132017195;
    public static int action_25 = 2132017196;
    public static int action_26 = 2132017197;
    public static int action_27 = 2132017198;
    public static int action_28 = 2132017199;
    public static int action_29 = 2132017200;
    public static int action_3 = 2132017201;
    public static int action_30 = 2132017202;
    public static int action_31 = 2132017203;
    public static int action_32 = 2132017204;
    public static int action_33 = 2132017205;
    public static int action_34 = 2132017206;
    public static int action_35 = 2132017207;
    public static int action_36 = 2132017208;
    public static int action_37 = 2132017209;
    public static int action_38 = 2132017210;
    public static int action_39 = 2132017211;
    public static int action_4 = 2132017212;
    public static int action_40 = 2132017213;
    public static int action_41 = 2132017214;
    public static int action_42 = 2132017215;
    public static int action_43 = 2132017216;
    public static int action_44 = 2132017217;
    /**
     * The suffixes jump from 44 to 47 while the values do not: action_44 is 2132017217 and
     * action_47 is 2132017218. A name's number therefore says nothing about its value. Code that
     * builds a field name from a counter and looks it up by reflection finds no action_45 or
     * action_46 and gets NoSuchFieldException.
     */
    public static int action_47 = 2132017218;
    public static int action_48 = 2132017219;
    public static int action_49 = 2132017220;
    public static int action_5 = 2132017221;
    public static int action_50 = 2132017222;
    public static int action_51 = 2132017223;
    public static int action_52 = 2132017224;
    public static int action_53 = 2132017225;
    public static int action_54 = 2132017226;
    public static int action_55 = 2132017227;
    public static int action_56 = 2132017228;
    public static int action_57 = 2132017229;
    public static int action_58 = 2132017230;
    public static int action_6 = 2132017231;
    public static int action_7 = 2132017232;
    public static int action_8 = 2132017233;
    /**
     * action_9 closes the action run at 2132017234. The next literal, album_1, is 2132017262, so
     * the values jump by 28 at this boundary and the two ranges do not touch.
     */
    public static int action_9 = 2132017234;
    /**
     * The album fields run unbroken from 2132017262 to 2132017521, which makes 260 fields.
     * Three-digit suffixes sort between their two-digit prefixes, so the order opens album_1,
     * album_10, album_100 and so on. album_11 arrives only at 2132017273, after album_109 and
     * before album_110.
     */
    public static int album_1 = 2132017262;
    public static int album_10 = 2132017263;
    public static int album_100 = 2132017264;
    public static int album_101 = 2132017265;
    public static int album_102 = 2132017266;
    public static int album_103 = 2132017267;
    /**
     * album_105 takes the next value after album_103, 2132017268, because no album_104 is
     * declared. The same skip with no value gap occurs for suffixes 23, 42, 48, 49, 70, 96, 124,
     * 205, 213, 220, 244, 245 and 273 in this group.
     */
    public static int album_105 = 2132017268;
    public static int album_106 = 2132017269;
    public static int album_107 = 2132017270;
    public static int album_108 = 2132017271;
    public static int album_109 = 2132017272;
    public static int album_11 = 2132017273;
    public static int album_110 = 2132017274;
    public static int album_111 = 2132017275;
    public static int album_112 = 2132017276;
    public static int album_113 = 2132017277;
    public static int album_114 = 2132017278;
    public static int album_115 = 2132017279;
    public static int album_116 = 2132017280;
    public static int album_117 = 2132017281;
    public static int album_118 = 2132017282;
    public static int album_119 = 2132017283;
    public static int album_12 = 2132017284;
    public static int album_120 = 2132017285;
    public static int album_121 = 2132017286;
    public static int album_122 = 2132017287;
    public static int album_123 = 2132017288;
    public static int album_125 = 2132017289;
    public static int album_126 = 2132017290;
    public static int album_127 = 2132017291;
    public static int album_128 = 2132017292;
    public static int album_129 = 2132017293;
    public static int album_13 = 2132017294;
    public static int album_130 = 2132017295;
    public static int album_131 = 2132017296;
    public static int album_132 = 2132017297;
    public static int album_133 = 2132017298;
    public static int album_134 = 2132017299;
    public static int album_135 = 2132017300;
    public static int album_136 = 2132017301;
    public static int album_137 = 2132017302;
    public static int album_138 = 2132017303;
    public static int album_139 = 2132017304;
    public static int album_14 = 2132017305;
    public static int album_140 = 2132017306;
    public static int album_141 = 2132017307;
    public static int album_142 = 2132017308;
    public static int album_143 = 2132017309;
    public static int album_144 = 2132017310;
    public static int album_145 = 2132017311;
    public static int album_146 = 2132017312;
    public static int album_147 = 2132017313;
    public static int album_148 = 2132017314;
    public static int album_149 = 2132017315;
    public static int album_15 = 2132017316;
    public static int album_150 = 2132017317;
    public static int album_151 = 2132017318;
    public static int album_152 = 2132017319;
    public static int album_153 = 2132017320;
    public static int album_154 = 2132017321;
    public static int album_155 = 2132017322;
    public static int album_156 = 2132017323;
    public static int album_157 = 2132017324;
    public static int album_158 = 2132017325;
    public static int album_159 = 2132017326;
    public static int album_16 = 2132017327;
    public static int album_160 = 2132017328;
    public static int album_161 = 2132017329;
    public static int album_162 = 2132017330;
    public static int album_163 = 2132017331;
    public static int album_164 = 2132017332;
    public static int album_165 = 2132017333;
    public static int album_166 = 2132017334;
    public static int album_167 = 2132017335;
    public static int album_168 = 2132017336;
    public static int album_169 = 2132017337;
    public static int album_17 = 2132017338;
    public static int album_170 = 2132017339;
    public static int album_171 = 2132017340;
    public static int album_172 = 2132017341;
    public static int album_173 = 2132017342;
    public static int album_174 = 2132017343;
    public static int album_175 = 2132017344;
    public static int album_176 = 2132017345;
    public static int album_177 = 2132017346;
    public static int album_178 = 2132017347;
    public static int album_179 = 2132017348;
    public static int album_18 = 2132017349;
    public static int album_180 = 2132017350;
    public static int album_181 = 2132017351;
    public static int album_182 = 2132017352;
    public static int album_183 = 2132017353;
    public static int album_184 = 2132017354;
    public static int album_185 = 2132017355;
    public static int album_186 = 2132017356;
    public static int album_187 = 2132017357;
    public static int album_188 = 2132017358;
    public static int album_189 = 2132017359;
    public static int album_19 = 2132017360;
    public static int album_190 = 2132017361;
    public static int album_191 = 2132017362;
    public static int album_192 = 2132017363;
    public static int album_193 = 2132017364;
    public static int album_194 = 2132017365;
    public static int album_195 = 2132017366;
    public static int album_196 = 2132017367;
    public static int album_197 = 2132017368;
    public static int album_198 = 2132017369;
    public static int album_199 = 2132017370;
    /**
     * album_2 is 2132017371, which puts it after album_199 at 2132017370 and before album_20. The
     * single-digit names are scattered through the run wherever their text sorts, not gathered at
     * its start.
     */
    public static int album_2 = 2132017371;
    public static int album_20 = 2132017372;
    public static int album_200 = 2132017373;
    public static int album_201 = 2132017374;
    public static int album_202 = 2132017375;
    public static int album_203 = 2132017376;
    public static int album_204 = 2132017377;
    public static int album_206 = 2132017378;
    public static int album_207 = 2132017379;
    public static int album_208 = 2132017380;
    public static int album_209 = 2132017381;
    public static int album_21 = 2132017382;
    public static int album_210 = 2132017383;
    public static int album_211 = 2132017384;
    public static int album_212 = 2132017385;
    public static int album_214 = 2132017386;
    public static int album_215 = 2132017387;
    public static int album_216 = 2132017388;
    public static int album_217 = 2132017389;
    public static int album_218 = 2132017390;
    public static int album_219 = 2132017391;
    public static int album_22 = 2132017392;
    public static int album_221 = 2132017393;
    public static int album_222 = 2132017394;
    public static int album_223 = 2132017395;
    public static int album_224 = 2132017396;
    public static int album_225 = 2132017397;
    public static int album_226 = 2132017398;
    public static int album_227 = 2132017399;
    public static int album_228 = 2132017400;
    public static int album_229 = 2132017401;
    public static int album_230 = 2132017402;
    public static int album_231 = 2132017403;
    public static int album_232 = 2132017404;
    public static int album_233 = 2132017405;
    public static int album_234 = 2132017406;
    public static int album_235 = 2132017407;
    public static int album_236 = 2132017408;
    public static int album_237 = 2132017409;
    public static int album_238 = 2132017410;
    public static int album_239 = 2132017411;
    /**
     * album_24 sits at 2132017412, between album_239 and album_240, because "album_24" sorts after
     * "album_239" and before "album_240". No album_23 exists, so album_22 is followed directly by
     * album_221.
     */
    public static int album_24 = 2132017412;
    public static int album_240 = 2132017413;
    public static int album_241 = 2132017414;
    public static int album_242 = 2132017415;
    public static int album_243 = 2132017416;
    public static int album_246 = 2132017417;
    public static int album_247 = 2132017418;
    public static int album_248 = 2132017419;
    public static int album_249 = 2132017420;
    public static int album_25 = 2132017421;
    public static int album_250 = 2132017422;
    public static int album_251 = 2132017423;
    public static int album_252 = 2132017424;
    public static int album_253 = 2132017425;
    public static int album_254 = 2132017426;
    public static int album_255 = 2132017427;
    public static int album_256 = 2132017428;
    public static int album_257 = 2132017429;
    public static int album_258 = 2132017430;
    public static int album_259 = 2132017431;
    public static int album_26 = 2132017432;
    public static int album_260 = 2132017433;
    public static int album_261 = 2132017434;
    public static int album_262 = 2132017435;
    public static int album_263 = 2132017436;
    public static int album_264 = 2132017437;
    public static int album_265 = 2132017438;
    public static int album_266 = 2132017439;
    public static int album_267 = 2132017440;
    public static int album_268 = 2132017441;
    public static int album_269 = 2132017442;
    public static int album_27 = 2132017443;
    public static int album_270 = 2132017444;
    public static int album_271 = 2132017445;
    public static int album_272 = 2132017446;
    /**
     * album_274 has the largest suffix in the group, 2132017447, but it is not the group's last
     * value. album_99 at 2132017521 is last, because the character '9' sorts after '2'.
     */
    public static int album_274 = 2132017447;
    public static int album_28 = 2132017448;
    public static int album_29 = 2132017449;
    public static int album_3 = 2132017450;
    public static int album_30 = 2132017451;
    public static int album_31 = 2132017452;
    public static int album_32 = 2132017453;
    public static int album_33 = 2132017454;
    public static int album_34 = 2132017455;
    public static int album_35 = 2132017456;
    public static int album_36 = 2132017457;
    public static int album_37 = 2132017458;
    public static int album_38 = 2132017459;
    public static int album_39 = 2132017460;
    public static int album_4 = 2132017461;
    public static int album_40 = 2132017462;
    public static int album_41 = 2132017463;
    public static int album_43 = 2132017464;
    public static int album_44 = 2132017465;
    public static int album_45 = 2132017466;
    public static int album_46 = 2132017467;
    public static int album_47 = 2132017468;
    public static int album_5 = 2132017469;
    public static int album_50 = 2132017470;
    public static int album_51 = 2132017471;
    public static int album_52 = 2132017472;
    public static int album_53 = 2132017473;
    public static int album_54 = 2132017474;
    public static int album_55 = 2132017475;
    public static int album_56 = 2132017476;
    public static int album_57 = 2132017477;
    public static int album_58 = 2132017478;
    public static int album_59 = 2132017479;
    public static int album_6 = 2132017480;
    public static int album_60 = 2132017481;
    public static int album_61 = 2132017482;
    public static int album_62 = 2132017483;
    public static int album_63 = 2132017484;
    public static int album_64 = 2132017485;
    public static int album_65 = 2132017486;
    public static int album_66 = 2132017487;
    public static int album_67 = 2132017488;
    public static int album_68 = 2132017489;
    public static int album_69 = 2132017490;
    public static int album_7 = 2132017491;
    public static int album_71 = 2132017492;
    public static int album_72 = 2132017493;
    public static int album_73 = 2132017494;
    public static int album_74 = 2132017495;
    public static int album_75 = 2132017496;
    public static int album_76 = 2132017497;
    public static int album_77 = 2132017498;
    public static int album_78 = 2132017499;
    public static int album_79 = 2132017500;
    public static int album_8 = 2132017501;
    public static int album_80 = 2132017502;
    public static int album_81 = 2132017503;
    public static int album_82 = 2132017504;
    public static int album_83 = 2132017505;
    public static int album_84 = 2132017506;
    public static int album_85 = 2132017507;
    public static int album_86 = 2132017508;
    public static int album_87 = 2132017509;
    public static int album_88 = 2132017510;
    public static int album_89 = 2132017511;
    public static int album_9 = 2132017512;
    public static int album_90 = 2132017513;
    public static int album_91 = 2132017514;
    public static int album_92 = 2132017515;
    public static int album_93 = 2132017516;
    public static int album_94 = 2132017517;
    public static int album_95 = 2132017518;
    public static int album_97 = 2132017519;
    public static int album_98 = 2132017520;
    public static int album_99 = 2132017521;
    /**
     * app_name is 2132017523, two above album_99, so no literal here holds 2132017522. The asr
     * fields that follow start at 2132017525, again leaving one value free.
     */
    public static int app_name = 2132017523;
    /**
     * The five asr fields run from 2132017525 to 2132017529 in alphabetical order of the words
     * after "asr_". enter_question comes first and send comes last.
     */
    public static int asr_enter_question = 2132017525;
    public static int asr_error_service_unavailable = 2132017526;
    public static int asr_permission_denied = 2132017527;
    public static int asr_scroll_to_bottom = 2132017528;
    public static int asr_send = 2132017529;
    /**
     * binning_mode_1x1 and binning_mode_2x2 are neighbours at 2132017530 and 2132017531. The next
     * literal, camera_astro_1, is 2132017549, a jump of 19.
     */
    public static int binning_mode_1x1 = 2132017530;
    public static int binning_mode_2x2 = 2132017531;
    /**
     * The numbered camera_astro fields span 2132017549 to 2132018080 in one unbroken run, which
     * makes 532 fields even though the suffixes reach 568. Many suffixes are skipped, for example
     * 23, 25, 29, 111 and 112, and none of these skips leaves a gap in the values.
     */
    public static int camera_astro_1 = 2132017549;
    public static int camera_astro_10 = 2132017550;
    public static int camera_astro_100 = 2132017551;
    public static int camera_astro_101 = 2132017552;
    public static int camera_astro_102 = 2132017553;
    public static int camera_astro_103 = 2132017554;
    public static int camera_astro_104 = 2132017555;
    public static int camera_astro_105 = 2132017556;
    public static int camera_astro_106 = 2132017557;
    public static int camera_astro_107 = 2132017558;
    public static int camera_astro_108 = 2132017559;
    public static int camera_astro_109 = 2132017560;
    public static int camera_astro_11 = 2132017561;
    public static int camera_astro_110 = 2132017562;
    /**
     * camera_astro_113 directly follows camera_astro_110, at 2132017563 after 2132017562, because
     * no 111 or 112 is declared.
     */
    public static int camera_astro_113 = 2132017563;
    public static int camera_astro_114 = 2132017564;
    public static int camera_astro_115 = 2132017565;
    public static int camera_astro_116 = 2132017566;
    public static int camera_astro_117 = 2132017567;
    public static int camera_astro_118 = 2132017568;
    public static int camera_astro_119 = 2132017569;
    public static int camera_astro_12 = 2132017570;
    public static int camera_astro_120 = 2132017571;
    public static int camera_astro_121 = 2132017572;
    public static int camera_astro_122 = 2132017573;
    public static int camera_astro_123 = 2132017574;
    public static int camera_astro_124 = 2132017575;
    public static int camera_astro_125 = 2132017576;
    public static int camera_astro_126 = 2132017577;
    public static int camera_astro_127 = 2132017578;
    public static int camera_astro_128 = 2132017579;
    public static int camera_astro_13 = 2132017580;
    public static int camera_astro_131 = 2132017581;
    public static int camera_astro_132 = 2132017582;
    public static int camera_astro_133 = 2132017583;
    public static int camera_astro_134 = 2132017584;
    public static int camera_astro_135 = 2132017585;
    public static int camera_astro_136 = 2132017586;
    public static int camera_astro_137 = 2132017587;
    public static int camera_astro_138 = 2132017588;
    public static int camera_astro_139 = 2132017589;
    public static int camera_astro_14 = 2132017590;
    public static int camera_astro_140 = 2132017591;
    public static int camera_astro_141 = 2132017592;
    public static int camera_astro_142 = 2132017593;
    public static int camera_astro_143 = 2132017594;
    public static int camera_astro_144 = 2132017595;
    public static int camera_astro_145 = 2132017596;
    public static int camera_astro_146 = 2132017597;
    public static int camera_astro_147 = 2132017598;
    public static int camera_astro_148 = 2132017599;
    public static int camera_astro_149 = 2132017600;
    public static int camera_astro_15 = 2132017601;
    public static int camera_astro_150 = 2132017602;
    public static int camera_astro_151 = 2132017603;
    public static int camera_astro_152 = 2132017604;
    public static int camera_astro_153 = 2132017605;
    public static int camera_astro_154 = 2132017606;
    public static int camera_astro_155 = 2132017607;
    public static int camera_astro_156 = 2132017608;
    public static int camera_astro_157 = 2132017609;
    public static int camera_astro_158 = 2132017610;
    public static int camera_astro_159 = 2132017611;
    public static int camera_astro_16 = 2132017612;
    public static int camera_astro_160 = 2132017613;
    public static int camera_astro_161 = 2132017614;
    /**
     * camera_astro_164 takes 2132017615, right after camera_astro_161 at 2132017614, because
     * suffixes 162 and 163 are skipped.
     */
    public static int camera_astro_164 = 2132017615;
    public static int camera_astro_165 = 2132017616;
    public static int camera_astro_166 = 2132017617;
    public static int camera_astro_167 = 2132017618;
    public static int camera_astro_168 = 2132017619;
    public static int camera_astro_169 = 2132017620;
    public static int camera_astro_17 = 2132017621;
    public static int camera_astro_170 = 2132017622;
    public static int camera_astro_171 = 2132017623;
    public static int camera_astro_172 = 2132017624;
    public static int camera_astro_173 = 2132017625;
    public static int camera_astro_174 = 2132017626;
    public static int camera_astro_175 = 2132017627;
    public static int camera_astro_176 = 2132017628;
    public static int camera_astro_177 = 2132017629;
    public static int camera_astro_178 = 2132017630;
    public static int camera_astro_179 = 2132017631;
    public static int camera_astro_18 = 2132017632;
    public static int camera_astro_180 = 2132017633;
    public static int camera_astro_181 = 2132017634;
    public static int camera_astro_182 = 2132017635;
    public static int camera_astro_183 = 2132017636;
    public static int camera_astro_184 = 2132017637;
    public static int camera_astro_185 = 2132017638;
    public static int camera_astro_186 = 2132017639;
    public static int camera_astro_187 = 2132017640;
    public static int camera_astro_188 = 2132017641;
    public static int camera_astro_189 = 2132017642;
    public static int camera_astro_19 = 2132017643;
    public static int camera_astro_190 = 2132017644;
    public static int camera_astro_191 = 2132017645;
    public static int camera_astro_192 = 2132017646;
    public static int camera_astro_193 = 2132017647;
    public static int camera_astro_194 = 2132017648;
    public static int camera_astro_195 = 2132017649;
    public static int camera_astro_196 = 2132017650;
    public static int camera_astro_197 = 2132017651;
    public static int camera_astro_199 = 2132017652;
    public static int camera_astro_2 = 2132017653;
    public static int camera_astro_20 = 2132017654;
    public static int camera_astro_200 = 2132017655;
    public static int camera_astro_201 = 2132017656;
    public static int camera_astro_202 = 2132017657;
    public static int camera_astro_203 = 2132017658;
    /**
     * camera_astro_207 follows camera_astro_203 at the next value, 2132017659, because suffixes
     * 204 to 206 are skipped.
     */
    public static int camera_astro_207 = 2132017659;
    public static int camera_astro_208 = 2132017660;
    public static int camera_astro_209 = 2132017661;
    public static int camera_astro_21 = 2132017662;
    public static int camera_astro_213 = 2132017663;
    public static int camera_astro_214 = 2132017664;
    public static int camera_astro_215 = 2132017665;
    public static int camera_astro_216 = 2132017666;
    public static int camera_astro_217 = 2132017667;
    public static int camera_astro_218 = 2132017668;
    public static int camera_astro_219 = 2132017669;
    public static int camera_astro_22 = 2132017670;
    public static int camera_astro_220 = 2132017671;
    public static int camera_astro_222 = 2132017672;
    public static int camera_astro_223 = 2132017673;
    public static int camera_astro_224 = 2132017674;
    public static int camera_astro_225 = 2132017675;
    public static int camera_astro_226 = 2132017676;
    public static int camera_astro_227 = 2132017677;
    public static int camera_astro_228 = 2132017678;
    public static int camera_astro_229 = 2132017679;
    public static int camera_astro_230 = 2132017680;
    public static int camera_astro_231 = 2132017681;
    public static int camera_astro_232 = 2132017682;
    public static int camera_astro_233 = 2132017683;
    public static int camera_astro_234 = 2132017684;
    public static int camera_astro_235 = 2132017685;
    public static int camera_astro_236 = 2132017686;
    public static int camera_astro_237 = 2132017687;
    public static int camera_astro_238 = 2132017688;
    public static int camera_astro_239 = 2132017689;
    public static int camera_astro_24 = 2132017690;
    public static int camera_astro_240 = 2132017691;
    public static int camera_astro_241 = 2132017692;
    public static int camera_astro_242 = 2132017693;
    public static int camera_astro_243 = 2132017694;
    public static int camera_astro_244 = 2132017695;
    public static int camera_astro_245 = 2132017696;
    public static int camera_astro_246 = 2132017697;
    public static int camera_astro_247 = 2132017698;
    public static int camera_astro_248 = 2132017699;
    public static int camera_astro_249 = 2132017700;
    public static int camera_astro_250 = 2132017701;
    public static int camera_astro_251 = 2132017702;
    public static int camera_astro_252 = 2132017703;
    public static int camera_astro_253 = 2132017704;
    /**
     * camera_astro_257 follows camera_astro_253 at 2132017705, because suffixes 254 to 256 are
     * skipped. A search for a given suffix must therefore go by field name, never by adding to a
     * base id.
     */
    public static int camera_astro_257 = 2132017705;
    public static int camera_astro_258 = 2132017706;
    public static int camera_astro_259 = 2132017707;
    public static int camera_astro_26 = 2132017708;
    public static int camera_astro_260 = 2132017709;
    public static int camera_astro_261 = 2132017710;
    public static int camera_astro_262 = 2132017711;
    public static int camera_astro_263 = 2132017712;
    public static int camera_astro_264 = 2132017713;
    public static int camera_astro_265 = 2132017714;
    public static int camera_astro_266 = 2132017715;
    public static int camera_astro_267 = 2132017716;
    public static int camera_astro_268 = 2132017717;
    public static int camera_astro_269 = 2132017718;
    public static int camera_astro_27 = 2132017719;
    public static int camera_astro_270 = 2132017720;
    public static int camera_astro_271 = 2132017721;
    public static int camera_astro_272 = 2132017722;
    public static int camera_astro_273 = 2132017723;
    public static int camera_astro_274 = 2132017724;
    public static int camera_astro_275 = 2132017725;
    public static int camera_astro_276 = 2132017726;
    public static int camera_astro_277 = 2132017727;
    public static int camera_astro_278 = 2132017728;
    public static int camera_astro_279 = 2132017729;
    public static int camera_astro_28 = 2132017730;
    public static int camera_astro_280 = 2132017731;
    public static int camera_astro_281 = 2132017732;
    public static int camera_astro_282 = 2132017733;
    public static int camera_astro_283 = 2132017734;
    public static int camera_astro_284 = 2132017735;
    public static int camera_astro_285 = 2132017736;
    public static int camera_astro_286 = 2132017737;
    public static int camera_astro_287 = 2132017738;
    public static int camera_astro_288 = 2132017739;
    public static int camera_astro_289 = 2132017740;
    public static int camera_astro_290 = 2132017741;
    public static int camera_astro_291 = 2132017742;
    public static int camera_astro_292 = 2132017743;
    public static int camera_astro_293 = 2132017744;
    public static int camera_astro_294 = 2132017745;
    public static int camera_astro_295 = 2132017746;
    public static int camera_astro_296 = 2132017747;
    public static int camera_astro_297 = 2132017748;
    public static int camera_astro_298 = 2132017749;
    public static int camera_astro_299 = 2132017750;
    public static int camera_astro_3 = 2132017751;
    public static int camera_astro_30 = 2132017752;
    public static int camera_astro_300 = 2132017753;
    public static int camera_astro_301 = 2132017754;
    public static int camera_astro_302 = 2132017755;
    public static int camera_astro_304 = 2132017756;
    public static int camera_astro_305 = 2132017757;
    public static int camera_astro_306 = 2132017758;
    public static int camera_astro_307 = 2132017759;
    public static int camera_astro_308 = 2132017760;
    public static int camera_astro_309 = 2132017761;
    public static int camera_astro_31 = 2132017762;
    public static int camera_astro_310 = 2132017763;
    public static int camera_astro_311 = 2132017764;
    public static int camera_astro_312 = 2132017765;
    public static int camera_astro_313 = 2132017766;
    public static int camera_astro_314 = 2132017767;
    public static int camera_astro_315 = 2132017768;
    public static int camera_astro_316 = 2132017769;
    public static int camera_astro_317 = 2132017770;
    public static int camera_astro_318 = 2132017771;
    public static int camera_astro_319 = 2132017772;
    public static int camera_astro_32 = 2132017773;
    public static int camera_astro_320 = 2132017774;
    public static int camera_astro_321 = 2132017775;
    public static int camera_astro_322 = 2132017776;
    public static int camera_astro_323 = 2132017777;
    public static int camera_astro_324 = 2132017778;
    public static int camera_astro_325 = 2132017779;
    public static int camera_astro_326 = 2132017780;
    public static int camera_astro_327 = 2132017781;
    public static int camera_astro_328 = 2132017782;
    public static int camera_astro_329 = 2132017783;
    public static int camera_astro_33 = 2132017784;
    public static int camera_astro_330 = 2132017785;
    public static int camera_astro_331 = 2132017786;
    public static int camera_astro_332 = 2132017787;
    public static int camera_astro_333 = 2132017788;
    public static int camera_astro_334 = 2132017789;
    public static int camera_astro_335 = 2132017790;
    public static int camera_astro_336 = 2132017791;
    public static int camera_astro_337 = 2132017792;
    public static int camera_astro_338 = 2132017793;
    public static int camera_astro_339 = 2132017794;
    public static int camera_astro_34 = 2132017795;
    public static int camera_astro_340 = 2132017796;
    public static int camera_astro_341 = 2132017797;
    public static int camera_astro_342 = 2132017798;
    public static int camera_astro_343 = 2132017799;
    public static int camera_astro_344 = 2132017800;
    public static int camera_astro_345 = 2132017801;
    public static int camera_astro_346 = 2132017802;
    public static int camera_astro_347 = 2132017803;
    public static int camera_astro_348 = 2132017804;
    public static int camera_astro_349 = 2132017805;
    public static int camera_astro_35 = 2132017806;
    public static int camera_astro_350 = 2132017807;
    public static int camera_astro_351 = 2132017808;
    public static int camera_astro_352 = 2132017809;
    public static int camera_astro_353 = 2132017810;
    public static int camera_astro_354 = 2132017811;
    public static int camera_astro_355 = 2132017812;
    public static int camera_astro_356 = 2132017813;
    public static int camera_astro_357 = 2132017814;
    public static int camera_astro_358 = 2132017815;
    public static int camera_astro_359 = 2132017816;
    public static int camera_astro_36 = 2132017817;
    public static int camera_astro_360 = 2132017818;
    public static int camera_astro_361 = 2132017819;
    public static int camera_astro_362 = 2132017820;
    public static int camera_astro_363 = 2132017821;
    public static int camera_astro_364 = 2132017822;
    public static int camera_astro_365 = 2132017823;
    public static int camera_astro_366 = 2132017824;
    public static int camera_astro_367 = 2132017825;
    public static int camera_astro_368 = 2132017826;
    public static int camera_astro_369 = 2132017827;
    public static int camera_astro_37 = 2132017828;
    public static int camera_astro_371 = 2132017829;
    /**
     * camera_astro_375 is 2132017830, one above camera_astro_371. Suffix 370 would have sorted
     * just after camera_astro_37, and 372 to 374 would have sorted before 375. None of them is
     * declared.
     */
    public static int camera_astro_375 = 2132017830;
    public static int camera_astro_376 = 2132017831;
    public static int camera_astro_378 = 2132017832;
    public static int camera_astro_379 = 2132017833;
    public static int camera_astro_38 = 2132017834;
    public static int camera_astro_380 = 2132017835;
    public static int camera_astro_381 = 2132017836;
    public static int camera_astro_382 = 2132017837;
    public static int camera_astro_383 = 2132017838;
    public static int camera_astro_384 = 2132017839;
    public static int camera_astro_385 = 2132017840;
    public static int camera_astro_386 = 2132017841;
    public static int camera_astro_387 = 2132017842;
    public static int camera_astro_388 = 2132017843;
    public static int camera_astro_389 = 2132017844;
    public static int camera_astro_391 = 2132017845;
    public static int camera_astro_392 = 2132017846;
    public static int camera_astro_393 = 2132017847;
    public static int camera_astro_394 = 2132017848;
    public static int camera_astro_395 = 2132017849;
    public static int camera_astro_396 = 2132017850;
    public static int camera_astro_397 = 2132017851;
    public static int camera_astro_398 = 2132017852;
    public static int camera_astro_399 = 2132017853;
    public static int camera_astro_4 = 2132017854;
    public static int camera_astro_40 = 2132017855;
    public static int camera_astro_400 = 2132017856;
    public static int camera_astro_401 = 2132017857;
    public static int camera_astro_402 = 2132017858;
    public static int camera_astro_403 = 2132017859;
    public static int camera_astro_404 = 2132017860;
    public static int camera_astro_405 = 2132017861;
    public static int camera_astro_406 = 2132017862;
    public static int camera_astro_407 = 2132017863;
    public static int camera_astro_408 = 2132017864;
    public static int camera_astro_409 = 2132017865;
    public static int camera_astro_41 = 2132017866;
    public static int camera_astro_410 = 2132017867;
    public static int camera_astro_412 = 2132017868;
    public static int camera_astro_414 = 2132017869;
    public static int camera_astro_415 = 2132017870;
    public static int camera_astro_416 = 2132017871;
    public static int camera_astro_417 = 2132017872;
    public static int camera_astro_418 = 2132017873;
    public static int camera_astro_419 = 2132017874;
    public static int camera_astro_42 = 2132017875;
    public static int camera_astro_420 = 2132017876;
    public static int camera_astro_421 = 2132017877;
    public static int camera_astro_422 = 2132017878;
    public static int camera_astro_423 = 2132017879;
    public static int camera_astro_424 = 2132017880;
    public static int camera_astro_425 = 2132017881;
    public static int camera_astro_426 = 2132017882;
    public static int camera_astro_427 = 2132017883;
    public static int camera_astro_428 = 2132017884;
    public static int camera_astro_429 = 2132017885;
    public static int camera_astro_43 = 2132017886;
    public static int camera_astro_430 = 2132017887;
    public static int camera_astro_431 = 2132017888;
    public static int camera_astro_432 = 2132017889;
    public static int camera_astro_433 = 2132017890;
    public static int camera_astro_434 = 2132017891;
    public static int camera_astro_435 = 2132017892;
    public static int camera_astro_436 = 2132017893;
    public static int camera_astro_437 = 2132017894;
    public static int camera_astro_438 = 2132017895;
    public static int camera_astro_439 = 2132017896;
    public static int camera_astro_44 = 2132017897;
    public static int camera_astro_440 = 2132017898;
    public static int camera_astro_441 = 2132017899;
    public static int camera_astro_442 = 2132017900;
    public static int camera_astro_444 = 2132017901;
    public static int camera_astro_445 = 2132017902;
    public static int camera_astro_446 = 2132017903;
    public static int camera_astro_447 = 2132017904;
    public static int camera_astro_448 = 2132017905;
    public static int camera_astro_449 = 2132017906;
    public static int camera_astro_45 = 2132017907;
    public static int camera_astro_450 = 2132017908;
    public static int camera_astro_451 = 2132017909;
    public static int camera_astro_452 = 2132017910;
    public static int camera_astro_453 = 2132017911;
    public static int camera_astro_454 = 2132017912;
    public static int camera_astro_455 = 2132017913;
    public static int camera_astro_456 = 2132017914;
    public static int camera_astro_457 = 2132017915;
    public static int camera_astro_458 = 2132017916;
    public static int camera_astro_459 = 2132017917;
    public static int camera_astro_46 = 2132017918;
    public static int camera_astro_460 = 2132017919;
    public static int camera_astro_461 = 2132017920;
    public static int camera_astro_462 = 2132017921;
    public static int camera_astro_463 = 2132017922;
    public static int camera_astro_464 = 2132017923;
    public static int camera_astro_465 = 2132017924;
    public static int camera_astro_466 = 2132017925;
    public static int camera_astro_467 = 2132017926;
    public static int camera_astro_468 = 2132017927;
    public static int camera_astro_469 = 2132017928;
    public static int camera_astro_47 = 2132017929;
    public static int camera_astro_470 = 2132017930;
    public static int camera_astro_471 = 2132017931;
    public static int camera_astro_472 = 2132017932;
    public static int camera_astro_473 = 2132017933;
    public static int camera_astro_474 = 2132017934;
    public static int camera_astro_475 = 2132017935;
    public static int camera_astro_476 = 2132017936;
    public static int camera_astro_477 = 2132017937;
    public static int camera_astro_478 = 2132017938;
    public static int camera_astro_479 = 2132017939;
    public static int camera_astro_48 = 2132017940;
    public static int camera_astro_480 = 2132017941;
    public static int camera_astro_481 = 2132017942;
    public static int camera_astro_482 = 2132017943;
    public static int camera_astro_483 = 2132017944;
    public static int camera_astro_484 = 2132017945;
    public static int camera_astro_485 = 2132017946;
    public static int camera_astro_486 = 2132017947;
    public static int camera_astro_487 = 2132017948;
    public static int camera_astro_488 = 2132017949;
    public static int camera_astro_489 = 2132017950;
    public static int camera_astro_49 = 2132017951;
    public static int camera_astro_490 = 2132017952;
    public static int camera_astro_491 = 2132017953;
    public static int camera_astro_492 = 2132017954;
    public static int camera_astro_493 = 2132017955;
    public static int camera_astro_494 = 2132017956;
    public static int camera_astro_495 = 2132017957;
    public static int camera_astro_496 = 2132017958;
    public static int camera_astro_497 = 2132017959;
    public static int camera_astro_498 = 2132017960;
    public static int camera_astro_499 = 2132017961;
    public static int camera_astro_5 = 2132017962;
    public static int camera_astro_50 = 2132017963;
    public static int camera_astro_500 = 2132017964;
    public static int camera_astro_501 = 2132017965;
    public static int camera_astro_502 = 2132017966;
    public static int camera_astro_503 = 2132017967;
    public static int camera_astro_504 = 2132017968;
    public static int camera_astro_505 = 2132017969;
    public static int camera_astro_506 = 2132017970;
    public static int camera_astro_507 = 2132017971;
    public static int camera_astro_508 = 2132017972;
    public static int camera_astro_509 = 2132017973;
    public static int camera_astro_51 = 2132017974;
    public static int camera_astro_510 = 2132017975;
    public static int camera_astro_511 = 2132017976;
    public static int camera_astro_512 = 2132017977;
    public static int camera_astro_513 = 2132017978;
    public static int camera_astro_514 = 2132017979;
    public static int camera_astro_515 = 2132017980;
    public static int camera_astro_516 = 2132017981;
    public static int camera_astro_517 = 2132017982;
    public static int camera_astro_518 = 2132017983;
    public static int camera_astro_519 = 2132017984;
    public static int camera_astro_52 = 2132017985;
    public static int camera_astro_520 = 2132017986;
    public static int camera_astro_521 = 2132017987;
    public static int camera_astro_522 = 2132017988;
    public static int camera_astro_523 = 2132017989;
    public static int camera_astro_524 = 2132017990;
    public static int camera_astro_525 = 2132017991;
    public static int camera_astro_526 = 2132017992;
    /**
     * camera_astro_528 follows camera_astro_526 at 2132017993, skipping suffix 527.
     * camera_astro_535 later follows camera_astro_533 at 2132018000, skipping 534.
     */
    public static int camera_astro_528 = 2132017993;
    public static int camera_astro_529 = 2132017994;
    public static int camera_astro_53 = 2132017995;
    public static int camera_astro_530 = 2132017996;
    public static int camera_astro_531 = 2132017997;
    public static int camera_astro_532 = 2132017998;
    public static int camera_astro_533 = 2132017999;
    public static int camera_astro_535 = 2132018000;
    public static int camera_astro_536 = 2132018001;
    public static int camera_astro_537 = 2132018002;
    public static int camera_astro_538 = 2132018003;
    public static int camera_astro_539 = 2132018004;
    public static int camera_astro_540 = 2132018005;
    public static int camera_astro_541 = 2132018006;
    public static int camera_astro_542 = 2132018007;
    public static int camera_astro_543 = 2132018008;
    public static int camera_astro_544 = 2132018009;
    public static int camera_astro_545 = 2132018010;
    public static int camera_astro_546 = 2132018011;
    public static int camera_astro_547 = 2132018012;
    public static int camera_astro_548 = 2132018013;
    public static int camera_astro_549 = 2132018014;
    public static int camera_astro_550 = 2132018015;
    public static int camera_astro_551 = 2132018016;
    public static int camera_astro_552 = 2132018017;
    public static int camera_astro_553 = 2132018018;
    public static int camera_astro_554 = 2132018019;
    public static int camera_astro_555 = 2132018020;
    public static int camera_astro_556 = 2132018021;
    public static int camera_astro_557 = 2132018022;
    public static int camera_astro_558 = 2132018023;
    public static int camera_astro_559 = 2132018024;
    /**
     * camera_astro_56 sits at 2132018025, between camera_astro_559 and camera_astro_560, as its
     * text order requires. Suffixes 54 and 55 are not declared.
     */
    public static int camera_astro_56 = 2132018025;
    public static int camera_astro_560 = 2132018026;
    public static int camera_astro_561 = 2132018027;
    public static int camera_astro_562 = 2132018028;
    public static int camera_astro_563 = 2132018029;
    public static int camera_astro_564 = 2132018030;
    public static int camera_astro_565 = 2132018031;
    public static int camera_astro_566 = 2132018032;
    public static int camera_astro_567 = 2132018033;
    public static int camera_astro_568 = 2132018034;
    public static int camera_astro_57 = 2132018035;
    public static int camera_astro_58 = 2132018036;
    public static int camera_astro_59 = 2132018037;
    public static int camera_astro_6 = 2132018038;
    public static int camera_astro_60 = 2132018039;
    public static int camera_astro_61 = 2132018040;
    public static int camera_astro_62 = 2132018041;
    public static int camera_astro_63 = 2132018042;
    public static int camera_astro_64 = 2132018043;
    public static int camera_astro_65 = 2132018044;
    public static int camera_astro_66 = 2132018045;
    public static int camera_astro_67 = 2132018046;
    public static int camera_astro_68 = 2132018047;
    public static int camera_astro_69 = 2132018048;
    public static int camera_astro_7 = 2132018049;
    public static int camera_astro_70 = 2132018050;
    public static int camera_astro_71 = 2132018051;
    public static int camera_astro_72 = 2132018052;
    public static int camera_astro_73 = 2132018053;
    public static int camera_astro_74 = 2132018054;
    public static int camera_astro_75 = 2132018055;
    public static int camera_astro_76 = 2132018056;
    public static int camera_astro_77 = 2132018057;
    public static int camera_astro_78 = 2132018058;
    public static int camera_astro_79 = 2132018059;
    public static int camera_astro_8 = 2132018060;
    public static int camera_astro_80 = 2132018061;
    public static int camera_astro_81 = 2132018062;
    public static int camera_astro_82 = 2132018063;
    public static int camera_astro_83 = 2132018064;
    public static int camera_astro_85 = 2132018065;
    public static int camera_astro_86 = 2132018066;
    public static int camera_astro_87 = 2132018067;
    public static int camera_astro_88 = 2132018068;
    public static int camera_astro_89 = 2132018069;
    public static int camera_astro_9 = 2132018070;
    public static int camera_astro_90 = 2132018071;
    public static int camera_astro_91 = 2132018072;
    public static int camera_astro_92 = 2132018073;
    public static int camera_astro_93 = 2132018074;
    public static int camera_astro_94 = 2132018075;
    public static int camera_astro_95 = 2132018076;
    public static int camera_astro_96 = 2132018077;
    public static int camera_astro_97 = 2132018078;
    public static int camera_astro_98 = 2132018079;
    /**
     * camera_astro_99 ends the numbered run at 2132018080. In ASCII the digit '9' sorts before the
     * letter 'c', so the celestial names come right after it.
     */
    public static int camera_astro_99 = 2132018080;
    /**
     * The celestial names continue the camera_astro run with no gap, starting at 2132018081 and
     * ending with camera_astro_celestial_y_staro at 2132018250, which makes 170 fields. The
     * underscore sorts after every digit and before every lower-case letter. So this
     * double-underscore name, "celestial__star", comes ahead of "celestial_a2_star".
     */
    public static int camera_astro_celestial__star = 2132018081;
    public static int camera_astro_celestial__star_star = 2132018082;
    public static int camera_astro_celestial__stari_star = 2132018083;
    public static int camera_astro_celestial__starin = 2132018084;
    public static int camera_astro_celestial_a2_star = 2132018085;
    public static int camera_astro_celestial_ab_possible = 2132018086;
    public static int camera_astro_celestial_ab_star = 2132018087;
    public static int camera_astro_celestial_aco = 2132018088;
    public static int camera_astro_celestial_ae_possible = 2132018089;
    public static int camera_astro_celestial_ae_star = 2132018090;
    public static int camera_astro_celestial_ag_possible = 2132018091;
    public static int camera_astro_celestial_agn = 2132018092;
    public static int camera_astro_celestial_al_star = 2132018093;
    public static int camera_astro_celestial_als = 2132018094;
    public static int camera_astro_celestial_as_star = 2132018095;
    public static int camera_astro_celestial_asa = 2132018096;
    public static int camera_astro_celestial_bc_star = 2132018097;
    public static int camera_astro_celestial_bcg = 2132018098;
    public static int camera_astro_celestial_be_possible = 2132018099;
    public static int camera_astro_celestial_be_star = 2132018100;
    public static int camera_astro_celestial_bic = 2132018101;
    public static int camera_astro_celestial_bl_star = 2132018102;
    public static int camera_astro_celestial_bla = 2132018103;
    public static int camera_astro_celestial_bll = 2132018104;
    public static int camera_astro_celestial_bne = 2132018105;
    public static int camera_astro_celestial_bs_star = 2132018106;
    public static int camera_astro_celestial_by_star = 2132018107;
    public static int camera_astro_celestial_bz_possible = 2132018108;
    /**
     * Because the underscore sorts before any lower-case letter, c_possible_star, c_star and
     * c_star_possible (2132018109 to 2132018111) all come before cc_star at 2132018112. A name
     * that is a prefix of another, as c_star is of c_star_possible, always takes the lower value.
     */
    public static int camera_astro_celestial_c_possible_star = 2132018109;
    public static int camera_astro_celestial_c_star = 2132018110;
    public static int camera_astro_celestial_c_star_possible = 2132018111;
    public static int camera_astro_celestial_cc_star = 2132018112;
    public static int camera_astro_celestial_cco = 2132018113;
    public static int camera_astro_celestial_ce_star = 2132018114;
    public static int camera_astro_celestial_cgb = 2132018115;
    public static int camera_astro_celestial_cgg = 2132018116;
    public static int camera_astro_celestial_cl_star = 2132018117;
    public static int camera_astro_celestial_cld = 2132018118;
    public static int camera_astro_celestial_clg = 2132018119;
    public static int camera_astro_celestial_com = 2132018120;
    public static int camera_astro_celestial_cor = 2132018121;
    public static int camera_astro_celestial_cv_star = 2132018122;
    public static int camera_astro_celestial_dco = 2132018123;
    public static int camera_astro_celestial_dn_star = 2132018124;
    public static int camera_astro_celestial_dne = 2132018125;
    public static int camera_astro_celestial_dq_star = 2132018126;
    public static int camera_astro_celestial_ds_star = 2132018127;
    public static int camera_astro_celestial_eb_possible = 2132018128;
    public static int camera_astro_celestial_eb_star = 2132018129;
    public static int camera_astro_celestial_el_star = 2132018130;
    public static int camera_astro_celestial_em_star = 2132018131;
    public static int camera_astro_celestial_emg = 2132018132;
    public static int camera_astro_celestial_emo = 2132018133;
    public static int camera_astro_celestial_er_star = 2132018134;
    public static int camera_astro_celestial_fl_star = 2132018135;
    public static int camera_astro_celestial_fu_star = 2132018136;
    /**
     * celestial_g at 2132018137 is a prefix of celestial_g_possible at 2132018138. That one comes
     * before celestial_gd_star at 2132018139, because "_" sorts before "d".
     */
    public static int camera_astro_celestial_g = 2132018137;
    public static int camera_astro_celestial_g_possible = 2132018138;
    public static int camera_astro_celestial_gd_star = 2132018139;
    public static int camera_astro_celestial_gic = 2132018140;
    public static int camera_astro_celestial_gig = 2132018141;
    public static int camera_astro_celestial_gip = 2132018142;
    public static int camera_astro_celestial_gl_possible = 2132018143;
    public static int camera_astro_celestial_glc = 2132018144;
    public static int camera_astro_celestial_gne = 2132018145;
    public static int camera_astro_celestial_grg = 2132018146;
    public static int camera_astro_celestial_h2g = 2132018147;
    public static int camera_astro_celestial_hb_star = 2132018148;
    public static int camera_astro_celestial_hh = 2132018149;
    public static int camera_astro_celestial_hii = 2132018150;
    public static int camera_astro_celestial_hs_possible = 2132018151;
    public static int camera_astro_celestial_hs_star = 2132018152;
    public static int camera_astro_celestial_hv_star = 2132018153;
    public static int camera_astro_celestial_hxb = 2132018154;
    public static int camera_astro_celestial_ig = 2132018155;
    public static int camera_astro_celestial_ir_star = 2132018156;
    public static int camera_astro_celestial_ism = 2132018157;
    public static int camera_astro_celestial_ist = 2132018158;
    public static int camera_astro_celestial_jupiter = 2132018159;
    public static int camera_astro_celestial_leg = 2132018160;
    public static int camera_astro_celestial_lin = 2132018161;
    public static int camera_astro_celestial_lm_star = 2132018162;
    public static int camera_astro_celestial_lp_possible = 2132018163;
    public static int camera_astro_celestial_lp_star = 2132018164;
    public static int camera_astro_celestial_lsb = 2132018165;
    public static int camera_astro_celestial_lx_possible = 2132018166;
    public static int camera_astro_celestial_mars = 2132018167;
    public static int camera_astro_celestial_mercury = 2132018168;
    public static int camera_astro_celestial_mgr = 2132018169;
    public static int camera_astro_celestial_mi_possible = 2132018170;
    public static int camera_astro_celestial_mi_star = 2132018171;
    public static int camera_astro_celestial_moc = 2132018172;
    public static int camera_astro_celestial_moo = 2132018173;
    public static int camera_astro_celestial_moon = 2132018174;
    public static int camera_astro_celestial_msh = 2132018175;
    public static int camera_astro_celestial_neptune = 2132018176;
    public static int camera_astro_celestial_nl_star = 2132018177;
    public static int camera_astro_celestial_no_star = 2132018178;
    public static int camera_astro_celestial_oh_star = 2132018179;
    public static int camera_astro_celestial_opc = 2132018180;
    public static int camera_astro_celestial_or_star = 2132018181;
    public static int camera_astro_celestial_pa_possible = 2132018182;
    public static int camera_astro_celestial_pa_star = 2132018183;
    public static int camera_astro_celestial_pag = 2132018184;
    public static int camera_astro_celestial_pco = 2132018185;
    public static int camera_astro_celestial_pe_star = 2132018186;
    public static int camera_astro_celestial_pla = 2132018187;
    public static int camera_astro_celestial_pluto = 2132018188;
    public static int camera_astro_celestial_pm_star = 2132018189;
    public static int camera_astro_celestial_pn = 2132018190;
    public static int camera_astro_celestial_pn_possible = 2132018191;
    public static int camera_astro_celestial_poc = 2132018192;
    public static int camera_astro_celestial_pog = 2132018193;
    public static int camera_astro_celestial_pr_possible = 2132018194;
    public static int camera_astro_celestial_pr_star = 2132018195;
    public static int camera_astro_celestial_psr = 2132018196;
    public static int camera_astro_celestial_pu_star = 2132018197;
    public static int camera_astro_celestial_q_possible = 2132018198;
    public static int camera_astro_celestial_rb_possible = 2132018199;
    public static int camera_astro_celestial_rc_possible = 2132018200;
    public static int camera_astro_celestial_rc_star = 2132018201;
    public static int camera_astro_celestial_reg = 2132018202;
    public static int camera_astro_celestial_rg = 2132018203;
    public static int camera_astro_celestial_rg_star = 2132018204;
    public static int camera_astro_celestial_rne = 2132018205;
    public static int camera_astro_celestial_ro_star = 2132018206;
    public static int camera_astro_celestial_rr_possible = 2132018207;
    public static int camera_astro_celestial_rr_star = 2132018208;
    public static int camera_astro_celestial_rs_star = 2132018209;
    public static int camera_astro_celestial_rv_star = 2132018210;
    public static int camera_astro_celestial_s_possibleb = 2132018211;
    public static int camera_astro_celestial_s_possibler = 2132018212;
    public static int camera_astro_celestial_s_possibley = 2132018213;
    public static int camera_astro_celestial_s_star = 2132018214;
    /**
     * s_star_possible at 2132018215 precedes s_starb at 2132018216, because '_' sorts before 'b'.
     * s_starb then precedes s_starr and s_stary, which are in letter order.
     */
    public static int camera_astro_celestial_s_star_possible = 2132018215;
    public static int camera_astro_celestial_s_starb = 2132018216;
    public static int camera_astro_celestial_s_starr = 2132018217;
    public static int camera_astro_celestial_s_stary = 2132018218;
    public static int camera_astro_celestial_saturn = 2132018219;
    public static int camera_astro_celestial_sb_star = 2132018220;
    public static int camera_astro_celestial_sbg = 2132018221;
    public static int camera_astro_celestial_sfr = 2132018222;
    public static int camera_astro_celestial_sg_possible = 2132018223;
    public static int camera_astro_celestial_sg_star = 2132018224;
    public static int camera_astro_celestial_sh = 2132018225;
    public static int camera_astro_celestial_sn_star = 2132018226;
    public static int camera_astro_celestial_snr = 2132018227;
    public static int camera_astro_celestial_sr_possible = 2132018228;
    public static int camera_astro_celestial_sun = 2132018229;
    public static int camera_astro_celestial_sx_star = 2132018230;
    /**
     * Digits sort before the underscore, so sy1 and sy2 (2132018231 and 2132018232) come before
     * sy_star at 2132018233. That field in turn precedes syg, because '_' comes before 'g'.
     */
    public static int camera_astro_celestial_sy1 = 2132018231;
    public static int camera_astro_celestial_sy2 = 2132018232;
    public static int camera_astro_celestial_sy_star = 2132018233;
    public static int camera_astro_celestial_syg = 2132018234;
    public static int camera_astro_celestial_tt_possible = 2132018235;
    public static int camera_astro_celestial_tt_star = 2132018236;
    public static int camera_astro_celestial_unknown = 2132018237;
    public static int camera_astro_celestial_uranus = 2132018238;
    public static int camera_astro_celestial_v_star = 2132018239;
    public static int camera_astro_celestial_v_star_possible = 2132018240;
    public static int camera_astro_celestial_venus = 2132018241;
    public static int camera_astro_celestial_wd_possible = 2132018242;
    public static int camera_astro_celestial_wd_star = 2132018243;
    public static int camera_astro_celestial_wr_star = 2132018244;
    public static int camera_astro_celestial_wu_star = 2132018245;
    public static int camera_astro_celestial_wv_star = 2132018246;
    public static int camera_astro_celestial_xb_star = 2132018247;
    public static int camera_astro_celestial_xco = 2132018248;
    public static int camera_astro_celestial_y_star_possible = 2132018249;
    public static int camera_astro_celestial_y_staro = 2132018250;
    /**
     * The camera_autocapture fields run from 2132018251 to 2132018281, 31 fields. Their suffixes
     * are 1, 2, 7 to 15, 27 to 38, 45, 47 to 49 and 51 to 54, in text order. That is why
     * camera_autocapture_7, 8 and 9 close the group rather than follow camera_autocapture_2.
     */
    public static int camera_autocapture_1 = 2132018251;
    public static int camera_autocapture_10 = 2132018252;
    public static int camera_autocapture_11 = 2132018253;
    public static int camera_autocapture_12 = 2132018254;
    public static int camera_autocapture_13 = 2132018255;
    public static int camera_autocapture_14 = 2132018256;
    public static int camera_autocapture_15 = 2132018257;
    public static int camera_autocapture_2 = 2132018258;
    public static int camera_autocapture_27 = 2132018259;
    public static int camera_autocapture_28 = 2132018260;
    public static int camera_autocapture_29 = 2132018261;
    public static int camera_autocapture_30 = 2132018262;
    public static int camera_autocapture_31 = 2132018263;
    public static int camera_autocapture_32 = 2132018264;
    public static int camera_autocapture_33 = 2132018265;
    public static int camera_autocapture_34 = 2132018266;
    public static int camera_autocapture_35 = 2132018267;
    public static int camera_autocapture_36 = 2132018268;
    public static int camera_autocapture_37 = 2132018269;
    public static int camera_autocapture_38 = 2132018270;
    public static int camera_autocapture_45 = 2132018271;
    public static int camera_autocapture_47 = 2132018272;
    public static int camera_autocapture_48 = 2132018273;
    public static int camera_autocapture_49 = 2132018274;
    public static int camera_autocapture_51 = 2132018275;
    public static int camera_autocapture_52 = 2132018276;
    public static int camera_autocapture_53 = 2132018277;
    public static int camera_autocapture_54 = 2132018278;
    public static int camera_autocapture_7 = 2132018279;
    public static int camera_autocapture_8 = 2132018280;
    public static int camera_autocapture_9 = 2132018281;
    /**
     * camera_burst_1 to camera_burst_4 take 2132018282 to 2132018285 with no skipped suffix.
     * camera_general_1 continues at the next value.
     */
    public static int camera_burst_1 = 2132018282;
    public static int camera_burst_2 = 2132018283;
    public static int camera_burst_3 = 2132018284;
    public static int camera_burst_4 = 2132018285;
    /**
     * The camera_general fields run unbroken from 2132018286 to 2132018479, which makes 194
     * fields. Their suffixes reach 221 but skip several, for example 16, 19, 45, 55, 93, 103 and
     * 132.
     */
    public static int camera_general_1 = 2132018286;
    public static int camera_general_10 = 2132018287;
    public static int camera_general_100 = 2132018288;
    public static int camera_general_101 = 2132018289;
    public static int camera_general_102 = 2132018290;
    public static int camera_general_104 = 2132018291;
    public static int camera_general_105 = 2132018292;
    public static int camera_general_106 = 2132018293;
    public static int camera_general_107 = 2132018294;
    public static int camera_general_108 = 2132018295;
    public static int camera_general_109 = 2132018296;
    public static int camera_general_11 = 2132018297;
    public static int camera_general_110 = 2132018298;
    public static int camera_general_111 = 2132018299;
    public static int camera_general_112 = 2132018300;
    public static int camera_general_113 = 2132018301;
    public static int camera_general_114 = 2132018302;
    public static int camera_general_115 = 2132018303;
    public static int camera_general_116 = 2132018304;
    public static int camera_general_117 = 2132018305;
    public static int camera_general_118 = 2132018306;
    public static int camera_general_119 = 2132018307;
    public static int camera_general_12 = 2132018308;
    public static int camera_general_120 = 2132018309;
    public static int camera_general_121 = 2132018310;
    public static int camera_general_122 = 2132018311;
    public static int camera_general_123 = 2132018312;
    public static int camera_general_124 = 2132018313;
    public static int camera_general_125 = 2132018314;
    public static int camera_general_126 = 2132018315;
    public static int camera_general_127 = 2132018316;
    public static int camera_general_128 = 2132018317;
    public static int camera_general_129 = 2132018318;
    public static int camera_general_13 = 2132018319;
    public static int camera_general_130 = 2132018320;
    public static int camera_general_131 = 2132018321;
    public static int camera_general_133 = 2132018322;
    public static int camera_general_134 = 2132018323;
    /**
     * camera_general_14 is 2132018324, which places it after camera_general_134 and before
     * camera_general_141. Suffixes 135 to 140 and 142 to 145 are not declared.
     */
    public static int camera_general_14 = 2132018324;
    public static int camera_general_141 = 2132018325;
    public static int camera_general_146 = 2132018326;
    public static int camera_general_147 = 2132018327;
    public static int camera_general_148 = 2132018328;
    public static int camera_general_149 = 2132018329;
    public static int camera_general_15 = 2132018330;
    public static int camera_general_150 = 2132018331;
    public static int camera_general_151 = 2132018332;
    public static int camera_general_152 = 2132018333;
    public static int camera_general_153 = 2132018334;
    public static int camera_general_154 = 2132018335;
    public static int camera_general_155 = 2132018336;
    public static int camera_general_156 = 2132018337;
    public static int camera_general_157 = 2132018338;
    public static int camera_general_158 = 2132018339;
    public static int camera_general_159 = 2132018340;
    public static int camera_general_160 = 2132018341;
    /**
     * camera_general_169 takes 2132018342, right after camera_general_160 at 2132018341, because
     * suffixes 161 to 168 are skipped.
     */
    public static int camera_general_169 = 2132018342;
    public static int camera_general_17 = 2132018343;
    public static int camera_general_170 = 2132018344;
    public static int camera_general_171 = 2132018345;
    public static int camera_general_172 = 2132018346;
    public static int camera_general_173 = 2132018347;
    public static int camera_general_174 = 2132018348;
    public static int camera_general_175 = 2132018349;
    public static int camera_general_176 = 2132018350;
    public static int camera_general_177 = 2132018351;
    public static int camera_general_178 = 2132018352;
    public static int camera_general_179 = 2132018353;
    public static int camera_general_18 = 2132018354;
    public static int camera_general_180 = 2132018355;
    public static int camera_general_181 = 2132018356;
    public static int camera_general_182 = 2132018357;
    public static int camera_general_183 = 2132018358;
    public static int camera_general_184 = 2132018359;
    public static int camera_general_185 = 2132018360;
    public static int camera_general_186 = 2132018361;
    public static int camera_general_187 = 2132018362;
    public static int camera_general_188 = 2132018363;
    public static int camera_general_189 = 2132018364;
    public static int camera_general_190 = 2132018365;
    public static int camera_general_191 = 2132018366;
    public static int camera_general_192 = 2132018367;
    public static int camera_general_193 = 2132018368;
    public static int camera_general_194 = 2132018369;
    public static int camera_general_195 = 2132018370;
    public static int camera_general_196 = 2132018371;
    public static int camera_general_197 = 2132018372;
    public static int camera_general_198 = 2132018373;
    public static int camera_general_199 = 2132018374;
    public static int camera_general_2 = 2132018375;
    public static int camera_general_20 = 2132018376;
    public static int camera_general_200 = 2132018377;
    public static int camera_general_201 = 2132018378;
    public static int camera_general_202 = 2132018379;
    public static int camera_general_203 = 2132018380;
    public static int camera_general_205 = 2132018381;
    public static int camera_general_206 = 2132018382;
    public static int camera_general_207 = 2132018383;
    public static int camera_general_208 = 2132018384;
    public static int camera_general_209 = 2132018385;
    public static int camera_general_21 = 2132018386;
    public static int camera_general_210 = 2132018387;
    public static int camera_general_211 = 2132018388;
    public static int camera_general_212 = 2132018389;
    public static int camera_general_213 = 2132018390;
    public static int camera_general_214 = 2132018391;
    public static int camera_general_216 = 2132018392;
    public static int camera_general_217 = 2132018393;
    public static int camera_general_218 = 2132018394;
    public static int camera_general_219 = 2132018395;
    public static int camera_general_22 = 2132018396;
    public static int camera_general_220 = 2132018397;
    public static int camera_general_221 = 2132018398;
    public static int camera_general_23 = 2132018399;
    public static int camera_general_24 = 2132018400;
    public static int camera_general_25 = 2132018401;
    public static int camera_general_26 = 2132018402;
    public static int camera_general_27 = 2132018403;
    public static int camera_general_28 = 2132018404;
    public static int camera_general_29 = 2132018405;
    public static int camera_general_3 = 2132018406;
    public static int camera_general_30 = 2132018407;
    public static int camera_general_31 = 2132018408;
    public static int camera_general_32 = 2132018409;
    public static int camera_general_33 = 2132018410;
    public static int camera_general_34 = 2132018411;
    public static int camera_general_35 = 2132018412;
    public static int camera_general_36 = 2132018413;
    public static int camera_general_37 = 2132018414;
    public static int camera_general_38 = 2132018415;
    public static int camera_general_39 = 2132018416;
    public static int camera_general_4 = 2132018417;
    public static int camera_general_40 = 2132018418;
    public static int camera_general_41 = 2132018419;
    public static int camera_general_42 = 2132018420;
    public static int camera_general_43 = 2132018421;
    public static int camera_general_44 = 2132018422;
    public static int camera_general_46 = 2132018423;
    public static int camera_general_47 = 2132018424;
    public static int camera_general_48 = 2132018425;
    public static int camera_general_49 = 2132018426;
    public static int camera_general_5 = 2132018427;
    public static int camera_general_50 = 2132018428;
    public static int camera_general_51 = 2132018429;
    public static int camera_general_52 = 2132018430;
    public static int camera_general_53 = 2132018431;
    public static int camera_general_54 = 2132018432;
    public static int camera_general_56 = 2132018433;
    public static int camera_general_57 = 2132018434;
    public static int camera_general_58 = 2132018435;
    public static int camera_general_59 = 2132018436;
    public static int camera_general_6 = 2132018437;
    public static int camera_general_60 = 2132018438;
    public static int camera_general_61 = 2132018439;
    public static int camera_general_62 = 2132018440;
    public static int camera_general_63 = 2132018441;
    public static int camera_general_64 = 2132018442;
    public static int camera_general_65 = 2132018443;
    public static int camera_general_66 = 2132018444;
    public static int camera_general_67 = 2132018445;
    public static int camera_general_68 = 2132018446;
    public static int camera_general_69 = 2132018447;
    public static int camera_general_7 = 2132018448;
    public static int camera_general_70 = 2132018449;
    public static int camera_general_71 = 2132018450;
    public static int camera_general_72 = 2132018451;
    public static int camera_general_73 = 2132018452;
    public static int camera_general_74 = 2132018453;
    public static int camera_general_75 = 2132018454;
    public static int camera_general_76 = 2132018455;
    public static int camera_general_77 = 2132018456;
    public static int camera_general_78 = 2132018457;
    public static int camera_general_79 = 2132018458;
    public static int camera_general_8 = 2132018459;
    public static int camera_general_80 = 2132018460;
    public static int camera_general_81 = 2132018461;
    public static int camera_general_82 = 2132018462;
    public static int camera_general_83 = 2132018463;
    public static int camera_general_84 = 2132018464;
    public static int camera_general_85 = 2132018465;
    public static int camera_general_86 = 2132018466;
    public static int camera_general_87 = 2132018467;
    public static int camera_general_88 = 2132018468;
    public static int camera_general_89 = 2132018469;
    public static int camera_general_9 = 2132018470;
    public static int camera_general_90 = 2132018471;
    public static int camera_general_91 = 2132018472;
    public static int camera_general_92 = 2132018473;
    public static int camera_general_94 = 2132018474;
    public static int camera_general_95 = 2132018475;
    public static int camera_general_96 = 2132018476;
    public static int camera_general_97 = 2132018477;
    public static int camera_general_98 = 2132018478;
    public static int camera_general_99 = 2132018479;
    /**
     * The camera_pano fields fill 2132018480 to 2132018531, which makes 52 fields, while their
     * suffixes reach 73. Among the skipped suffixes are 5, 16, 17, 19, 21 and 23 to 27.
     */
    public static int camera_pano_1 = 2132018480;
    public static int camera_pano_10 = 2132018481;
    public static int camera_pano_11 = 2132018482;
    public static int camera_pano_12 = 2132018483;
    public static int camera_pano_13 = 2132018484;
    public static int camera_pano_14 = 2132018485;
    public static int camera_pano_15 = 2132018486;
    public static int camera_pano_18 = 2132018487;
    public static int camera_pano_2 = 2132018488;
    public static int camera_pano_20 = 2132018489;
    public static int camera_pano_22 = 2132018490;
    public static int camera_pano_28 = 2132018491;
    public static int camera_pano_3 = 2132018492;
    public static int camera_pano_33 = 2132018493;
    public static int camera_pano_34 = 2132018494;
    public static int camera_pano_35 = 2132018495;
    public static int camera_pano_36 = 2132018496;
    public static int camera_pano_37 = 2132018497;
    public static int camera_pano_38 = 2132018498;
    public static int camera_pano_39 = 2132018499;
    public static int camera_pano_4 = 2132018500;
    public static int camera_pano_40 = 2132018501;
    public static int camera_pano_41 = 2132018502;
    public static int camera_pano_42 = 2132018503;
    public static int camera_pano_43 = 2132018504;
    public static int camera_pano_44 = 2132018505;
    public static int camera_pano_45 = 2132018506;
    public static int camera_pano_46 = 2132018507;
    public static int camera_pano_47 = 2132018508;
    public static int camera_pano_48 = 2132018509;
    public static int camera_pano_49 = 2132018510;
    public static int camera_pano_50 = 2132018511;
    public static int camera_pano_51 = 2132018512;
    public static int camera_pano_52 = 2132018513;
    public static int camera_pano_53 = 2132018514;
    public static int camera_pano_54 = 2132018515;
    public static int camera_pano_56 = 2132018516;
    public static int camera_pano_59 = 2132018517;
    public static int camera_pano_6 = 2132018518;
    public static int camera_pano_60 = 2132018519;
    public static int camera_pano_61 = 2132018520;
    public static int camera_pano_62 = 2132018521;
    public static int camera_pano_63 = 2132018522;
    public static int camera_pano_64 = 2132018523;
    public static int camera_pano_65 = 2132018524;
    public static int camera_pano_66 = 2132018525;
    public static int camera_pano_68 = 2132018526;
    public static int camera_pano_7 = 2132018527;
    public static int camera_pano_72 = 2132018528;
    public static int camera_pano_73 = 2132018529;
    public static int camera_pano_8 = 2132018530;
    public static int camera_pano_9 = 2132018531;
    /**
     * camera_parameter_1 to camera_parameter_36 take 2132018532 to 2132018567, one value each with
     * no suffix skipped. camera_parameter_9 still lands last, because it sorts after
     * camera_parameter_36.
     */
    public static int camera_parameter_1 = 2132018532;
    public static int camera_parameter_10 = 2132018533;
    public static int camera_parameter_11 = 2132018534;
    public static int camera_parameter_12 = 2132018535;
    public static int camera_parameter_13 = 2132018536;
    public static int camera_parameter_14 = 2132018537;
    public static int camera_parameter_15 = 2132018538;
    public static int camera_parameter_16 = 2132018539;
    public static int camera_parameter_17 = 2132018540;
    public static int camera_parameter_18 = 2132018541;
    public static int camera_parameter_19 = 2132018542;
    public static int camera_parameter_2 = 2132018543;
    public static int camera_parameter_20 = 2132018544;
    public static int camera_parameter_21 = 2132018545;
    public static int camera_parameter_22 = 2132018546;
    public static int camera_parameter_23 = 2132018547;
    public static int camera_parameter_24 = 2132018548;
    public static int camera_parameter_25 = 2132018549;
    public static int camera_parameter_26 = 2132018550;
    public static int camera_parameter_27 = 2132018551;
    public static int camera_parameter_28 = 2132018552;
    public static int camera_parameter_29 = 2132018553;
    public static int camera_parameter_3 = 2132018554;
    public static int camera_parameter_30 = 2132018555;
    public static int camera_parameter_31 = 2132018556;
    public static int camera_parameter_32 = 2132018557;
    public static int camera_parameter_33 = 2132018558;
    public static int camera_parameter_34 = 2132018559;
    public static int camera_parameter_35 = 2132018560;
    public static int camera_parameter_36 = 2132018561;
    public static int camera_parameter_4 = 2132018562;
    public static int camera_parameter_5 = 2132018563;
    public static int camera_parameter_6 = 2132018564;
    public static int camera_parameter_7 = 2132018565;
    public static int camera_parameter_8 = 2132018566;
    public static int camera_parameter_9 = 2132018567;
    /**
     * The camera_timelapse fields 1 to 4 hold 2132018568 to 2132018571, and the camera_video
     * fields 1 to 7 follow at 2132018572 to 2132018578.
     */
    public static int camera_timelapse_1 = 2132018568;
    public static int camera_timelapse_2 = 2132018569;
    public static int camera_timelapse_3 = 2132018570;
    public static int camera_timelapse_4 = 2132018571;
    public static int camera_video_1 = 2132018572;
    public static int camera_video_2 = 2132018573;
    public static int camera_video_3 = 2132018574;
    public static int camera_video_4 = 2132018575;
    public static int camera_video_5 = 2132018576;
    public static int camera_video_6 = 2132018577;
    public static int camera_video_7 = 2132018578;
    /**
     * The four camera_work_mode fields follow alphabetically at 2132018579 to 2132018582:
     * all_pixel, binning, crop_cmos, then crop_isp.
     */
    public static int camera_work_mode_all_pixel = 2132018579;
    public static int camera_work_mode_binning = 2132018580;
    public static int camera_work_mode_crop_cmos = 2132018581;
    public static int camera_work_mode_crop_isp = 2132018582;

    /**
     * chat_error_generic is 2132018631, 49 above camera_work_mode_crop_isp. This is one of the
     * larger jumps between neighbouring literals in the class.
     */
    public static int chat_error_generic = 2132018631;
    public static int chat_error_network_unstable = 2132018632;
    /**
     * Like the gcm and google fields further down, this holds only the id of a string resource,
     * not the string. Code that needs the text has to resolve this id through the platform's
     * resource lookup. It sits at 2132018634, which leaves 2132018633 free after the chat fields.
     */
    public static int com_google_firebase_crashlytics_mapping_file_id = 2132018634;

    /**
     * connect_ap_10 is the first connect_ap field, at 2132018653; no connect_ap_1, 2, 5, 6 or 7 is
     * declared. Text order puts connect_ap_3 between 29 and 30 and connect_ap_4 between 39 and 40,
     * and lets connect_ap_8 and connect_ap_9 end the group at 2132018702.
     */
    public static int connect_ap_10 = 2132018653;
    public static int connect_ap_11 = 2132018654;
    public static int connect_ap_12 = 2132018655;
    public static int connect_ap_13 = 2132018656;
    public static int connect_ap_14 = 2132018657;
    public static int connect_ap_15 = 2132018658;
    public static int connect_ap_16 = 2132018659;
    public static int connect_ap_17 = 2132018660;
    public static int connect_ap_18 = 2132018661;
    public static int connect_ap_19 = 2132018662;
    public static int connect_ap_20 = 2132018663;
    public static int connect_ap_21 = 2132018664;
    public static int connect_ap_22 = 2132018665;
    public static int connect_ap_23 = 2132018666;
    public static int connect_ap_24 = 2132018667;
    public static int connect_ap_25 = 2132018668;
    public static int connect_ap_26 = 2132018669;
    /**
     * connect_ap_29 follows connect_ap_26 at 2132018670, because suffixes 27 and 28 are skipped.
     */
    public static int connect_ap_29 = 2132018670;
    public static int connect_ap_3 = 2132018671;
    public static int connect_ap_30 = 2132018672;
    public static int connect_ap_31 = 2132018673;
    public static int connect_ap_32 = 2132018674;
    public static int connect_ap_33 = 2132018675;
    public static int connect_ap_34 = 2132018676;
    public static int connect_ap_35 = 2132018677;
    public static int connect_ap_36 = 2132018678;
    public static int connect_ap_37 = 2132018679;
    public static int connect_ap_38 = 2132018680;
    public static int connect_ap_39 = 2132018681;
    public static int connect_ap_4 = 2132018682;
    public static int connect_ap_40 = 2132018683;
    public static int connect_ap_41 = 2132018684;
    public static int connect_ap_42 = 2132018685;
    public static int connect_ap_43 = 2132018686;
    public static int connect_ap_44 = 2132018687;
    public static int connect_ap_45 = 2132018688;
    public static int connect_ap_46 = 2132018689;
    public static int connect_ap_47 = 2132018690;
    public static int connect_ap_48 = 2132018691;
    public static int connect_ap_49 = 2132018692;
    public static int connect_ap_50 = 2132018693;
    public static int connect_ap_51 = 2132018694;
    public static int connect_ap_52 = 2132018695;
    /**
     * connect_ap_59 follows connect_ap_52 at 2132018696, because suffixes 53 to 58 are skipped.
     */
    public static int connect_ap_59 = 2132018696;
    public static int connect_ap_60 = 2132018697;
    public static int connect_ap_61 = 2132018698;
    public static int connect_ap_62 = 2132018699;
    public static int connect_ap_63 = 2132018700;
    public static int connect_ap_8 = 2132018701;
    public static int connect_ap_9 = 2132018702;

    /**
     * connect_host_node_1 to 7 take 2132018703 to 2132018709, right after connect_ap_9 at
     * 2132018702. The blank line before them marks no gap in the values.
     */
    public static int connect_host_node_1 = 2132018703;
    public static int connect_host_node_2 = 2132018704;
    public static int connect_host_node_3 = 2132018705;
    public static int connect_host_node_4 = 2132018706;
    public static int connect_host_node_5 = 2132018707;
    public static int connect_host_node_6 = 2132018708;
    public static int connect_host_node_7 = 2132018709;

    /**
     * connect_sta_1 to connect_sta_37 fill 2132018710 to 2132018746 with no suffix skipped.
     * connect_sta_1 is followed first by 10 to 19 and only then by connect_sta_2 at 2132018721.
     */
    public static int connect_sta_1 = 2132018710;
    public static int connect_sta_10 = 2132018711;
    public static int connect_sta_11 = 2132018712;
    public static int connect_sta_12 = 2132018713;
    public static int connect_sta_13 = 2132018714;
    public static int connect_sta_14 = 2132018715;
    public static int connect_sta_15 = 2132018716;
    public static int connect_sta_16 = 2132018717;
    public static int connect_sta_17 = 2132018718;
    public static int connect_sta_18 = 2132018719;
    public static int connect_sta_19 = 2132018720;
    public static int connect_sta_2 = 2132018721;
    public static int connect_sta_20 = 2132018722;
    public static int connect_sta_21 = 2132018723;
    public static int connect_sta_22 = 2132018724;
    public static int connect_sta_23 = 2132018725;
    public static int connect_sta_24 = 2132018726;
    public static int connect_sta_25 = 2132018727;
    public static int connect_sta_26 = 2132018728;
    public static int connect_sta_27 = 2132018729;
    public static int connect_sta_28 = 2132018730;
    public static int connect_sta_29 = 2132018731;
    public static int connect_sta_3 = 2132018732;
    public static int connect_sta_30 = 2132018733;
    public static int connect_sta_31 = 2132018734;
    public static int connect_sta_32 = 2132018735;
    public static int connect_sta_33 = 2132018736;
    public static int connect_sta_34 = 2132018737;
    public static int connect_sta_35 = 2132018738;
    public static int connect_sta_36 = 2132018739;
    public static int connect_sta_37 = 2132018740;
    public static int connect_sta_4 = 2132018741;
    public static int connect_sta_5 = 2132018742;
    public static int connect_sta_6 = 2132018743;
    public static int connect_sta_7 = 2132018744;
    public static int connect_sta_8 = 2132018745;
    public static int connect_sta_9 = 2132018746;

    /**
     * crop_ratio_x1 to x4 take 2132018748 to 2132018751, which leaves 2132018747 free after
     * connect_sta_9.
     */
    public static int crop_ratio_x1 = 2132018748;
    public static int crop_ratio_x2 = 2132018749;
    public static int crop_ratio_x3 = 2132018750;
    public static int crop_ratio_x4 = 2132018751;
    public static int default_app_font_path = 2132018752;
    /**
     * default_web_client_id is 2132018754, two above default_app_font_path, so 2132018753 belongs
     * to no literal here.
     */
    public static int default_web_client_id = 2132018754;

    /**
     * The emotion fields run from 2132018756 to 2132018767. Because "sad" sorts before "scale" and
     * "scale" before "surprised", emotion_scale_1 to 5 sit between emotion_sad and
     * emotion_surprised, not at the group's end.
     */
    public static int emotion_angry = 2132018756;
    public static int emotion_coldness = 2132018757;
    public static int emotion_excited = 2132018758;
    public static int emotion_happy = 2132018759;
    public static int emotion_neutral = 2132018760;
    public static int emotion_sad = 2132018761;
    public static int emotion_scale_1 = 2132018762;
    public static int emotion_scale_2 = 2132018763;
    public static int emotion_scale_3 = 2132018764;
    public static int emotion_scale_4 = 2132018765;
    public static int emotion_scale_5 = 2132018766;
    public static int emotion_surprised = 2132018767;

    /**
     * The errorcode fields span 2132018787 to 2132018883, which makes 97 fields. The name's number
     * and the id are unrelated: errorcode_1 is 2132018787, but errorcode_2 is 2132018809.
     */
    public static int errorcode_1 = 2132018787;
    public static int errorcode_10 = 2132018788;
    public static int errorcode_100 = 2132018789;
    public static int errorcode_101 = 2132018790;
    public static int errorcode_102 = 2132018791;
    public static int errorcode_103 = 2132018792;
    public static int errorcode_104 = 2132018793;
    public static int errorcode_105 = 2132018794;
    public static int errorcode_106 = 2132018795;
    public static int errorcode_107 = 2132018796;
    public static int errorcode_108 = 2132018797;
    public static int errorcode_109 = 2132018798;
    public static int errorcode_11 = 2132018799;
    public static int errorcode_110 = 2132018800;
    /**
     * errorcode_112 follows errorcode_110 at 2132018801, because no errorcode_111 is declared.
     */
    public static int errorcode_112 = 2132018801;
    public static int errorcode_113 = 2132018802;
    public static int errorcode_12 = 2132018803;
    public static int errorcode_13 = 2132018804;
    public static int errorcode_14 = 2132018805;
    public static int errorcode_15 = 2132018806;
    public static int errorcode_16 = 2132018807;
    public static int errorcode_17 = 2132018808;
    /**
     * errorcode_2 sits at 2132018809, after errorcode_17. Suffixes 18 and 19 are skipped, so
     * errorcode_20 comes next.
     */
    public static int errorcode_2 = 2132018809;
    public static int errorcode_20 = 2132018810;
    public static int errorcode_21 = 2132018811;
    public static int errorcode_22 = 2132018812;
    public static int errorcode_23 = 2132018813;
    public static int errorcode_24 = 2132018814;
    public static int errorcode_25 = 2132018815;
    public static int errorcode_26 = 2132018816;
    public static int errorcode_27 = 2132018817;
    public static int errorcode_3 = 2132018818;
    public static int errorcode_30 = 2132018819;
    public static int errorcode_31 = 2132018820;
    public static int errorcode_32 = 2132018821;
    public static int errorcode_33 = 2132018822;
    public static int errorcode_34 = 2132018823;
    public static int errorcode_35 = 2132018824;
    public static int errorcode_36 = 2132018825;
    public static int errorcode_37 = 2132018826;
    public static int errorcode_38 = 2132018827;
    public static int errorcode_39 = 2132018828;
    public static int errorcode_4 = 2132018829;
    public static int errorcode_40 = 2132018830;
    public static int errorcode_41 = 2132018831;
    public static int errorcode_42 = 2132018832;
    public static int errorcode_43 = 2132018833;
    public static int errorcode_44 = 2132018834;
    public static int errorcode_45 = 2132018835;
    public static int errorcode_46 = 2132018836;
    public static int errorcode_47 = 2132018837;
    public static int errorcode_48 = 2132018838;
    public static int errorcode_49 = 2132018839;
    public static int errorcode_5 = 2132018840;
    public static int errorcode_50 = 2132018841;
    public static int errorcode_51 = 2132018842;
    public static int errorcode_52 = 2132018843;
    public static int errorcode_53 = 2132018844;
    public static int errorcode_54 = 2132018845;
    public static int errorcode_55 = 2132018846;
    public static int errorcode_56 = 2132018847;
    public static int errorcode_57 = 2132018848;
    public static int errorcode_58 = 2132018849;
    public static int errorcode_59 = 2132018850;
    public static int errorcode_6 = 2132018851;
    public static int errorcode_60 = 2132018852;
    public static int errorcode_61 = 2132018853;
    public static int errorcode_62 = 2132018854;
    public static int errorcode_63 = 2132018855;
    public static int errorcode_64 = 2132018856;
    public static int errorcode_65 = 2132018857;
    public static int errorcode_66 = 2132018858;
    public static int errorcode_67 = 2132018859;
    public static int errorcode_68 = 2132018860;
    public static int errorcode_7 = 2132018861;
    /**
     * errorcode_76 at 2132018862 directly follows errorcode_7. No field exists for suffixes 69 to
     * 75, so a code value in that range has no matching field here.
     */
    public static int errorcode_76 = 2132018862;
    public static int errorcode_77 = 2132018863;
    public static int errorcode_78 = 2132018864;
    public static int errorcode_79 = 2132018865;
    public static int errorcode_8 = 2132018866;
    public static int errorcode_80 = 2132018867;
    public static int errorcode_81 = 2132018868;
    /**
     * errorcode_86 follows errorcode_81 at 2132018869, because suffixes 82 to 85 are skipped.
     */
    public static int errorcode_86 = 2132018869;
    public static int errorcode_87 = 2132018870;
    public static int errorcode_88 = 2132018871;
    public static int errorcode_89 = 2132018872;
    public static int errorcode_9 = 2132018873;
    public static int errorcode_90 = 2132018874;
    public static int errorcode_91 = 2132018875;
    public static int errorcode_92 = 2132018876;
    public static int errorcode_93 = 2132018877;
    public static int errorcode_94 = 2132018878;
    public static int errorcode_95 = 2132018879;
    public static int errorcode_96 = 2132018880;
    public static int errorcode_97 = 2132018881;
    public static int errorcode_98 = 2132018882;
    public static int errorcode_99 = 2132018883;

    /**
     * The frame_rate fields sort as text, not by rate. 120fps takes 2132018942, ahead of 25fps at
     * 2132018943, and 90fps is last at 2132018946.
     */
    public static int frame_rate_120fps = 2132018942;
    public static int frame_rate_25fps = 2132018943;
    public static int frame_rate_30fps = 2132018944;
    public static int frame_rate_60fps = 2132018945;
    public static int frame_rate_90fps = 2132018946;
    /**
     * gcm_defaultSenderId follows frame_rate_90fps at the next value, 2132018947. The capital S in
     * its name does not affect its place, because "gcm" already sorts between "frame" and
     * "google".
     */
    public static int gcm_defaultSenderId = 2132018947;
    /**
     * The four google fields from here to google_storage_bucket hold ids 2132018948 to 2132018951,
     * not the strings themselves.
     */
    public static int google_api_key = 2132018948;
    public static int google_app_id = 2132018949;
    public static int google_crash_reporting_api_key = 2132018950;
    public static int google_storage_bucket = 2132018951;

    /**
     * guide_1 at 2132018952 is followed directly by guide_11 at 2132018953, because no guide_10 is
     * declared. guide_21 is also skipped, so guide_22 comes right after guide_20.
     */
    public static int guide_1 = 2132018952;
    public static int guide_11 = 2132018953;
    public static int guide_12 = 2132018954;
    public static int guide_13 = 2132018955;
    public static int guide_14 = 2132018956;
    public static int guide_15 = 2132018957;
    public static int guide_16 = 2132018958;
    public static int guide_17 = 2132018959;
    public static int guide_18 = 2132018960;
    public static int guide_19 = 2132018961;
    public static int guide_2 = 2132018962;
    public static int guide_20 = 2132018963;
    public static int guide_22 = 2132018964;
    public static int guide_23 = 2132018965;
    public static int guide_24 = 2132018966;
    public static int guide_25 = 2132018967;
    public static int guide_26 = 2132018968;
    public static int guide_27 = 2132018969;
    public static int guide_28 = 2132018970;
    public static int guide_29 = 2132018971;
    public static int guide_3 = 2132018972;
    public static int guide_30 = 2132018973;
    public static int guide_31 = 2132018974;
    public static int guide_32 = 2132018975;
    public static int guide_33 = 2132018976;
    public static int guide_34 = 2132018977;
    public static int guide_35 = 2132018978;
    public static int guide_36 = 2132018979;
    public static int guide_37 = 2132018980;
    public static int guide_38 = 2132018981;
    public static int guide_39 = 2132018982;
    public static int guide_4 = 2132018983;
    public static int guide_40 = 2132018984;
    public static int guide_41 = 2132018985;
    public static int guide_42 = 2132018986;
    public static int guide_43 = 2132018987;
    public static int guide_44 = 2132018988;
    public static int guide_45 = 2132018989;
    public static int guide_46 = 2132018990;
    public static int guide_47 = 2132018991;
    public static int guide_48 = 2132018992;
    public static int guide_49 = 2132018993;
    public static int guide_5 = 2132018994;
    public static int guide_50 = 2132018995;
    public static int guide_51 = 2132018996;
    public static int guide_52 = 2132018997;
    public static int guide_53 = 2132018998;
    public static int guide_54 = 2132018999;
    public static int guide_55 = 2132019000;
    public static int guide_56 = 2132019001;
    public static int guide_57 = 2132019002;
    public static int guide_6 = 2132019003;
    public static int guide_7 = 2132019004;
    public static int guide_8 = 2132019005;
    public static int guide_9 = 2132019006;
    /**
     * guide_burst_1 comes right after guide_9, at 2132019007, because the digit '9' sorts before
     * the letter 'b'.
     */
    public static int guide_burst_1 = 2132019007;
    public static int guide_burst_2 = 2132019008;
    /**
     * The guide_common fields run from 2132019009 to 2132019038, which makes 30 fields. Their
     * suffixes are 1 to 17, 20 to 22, 24 to 29 and 31 to 34.
     */
    public static int guide_common_1 = 2132019009;
    public static int guide_common_10 = 2132019010;
    public static int guide_common_11 = 2132019011;
    public static int guide_common_12 = 2132019012;
    public static int guide_common_13 = 2132019013;
    public static int guide_common_14 = 2132019014;
    public static int guide_common_15 = 2132019015;
    public static int guide_common_16 = 2132019016;
    public static int guide_common_17 = 2132019017;
    public static int guide_common_2 = 2132019018;
    public static int guide_common_20 = 2132019019;
    public static int guide_common_21 = 2132019020;
    public static int guide_common_22 = 2132019021;
    public static int guide_common_24 = 2132019022;
    public static int guide_common_25 = 2132019023;
    public static int guide_common_26 = 2132019024;
    public static int guide_common_27 = 2132019025;
    public static int guide_common_28 = 2132019026;
    public static int guide_common_29 = 2132019027;
    public static int guide_common_3 = 2132019028;
    public static int guide_common_31 = 2132019029;
    public static int guide_common_32 = 2132019030;
    public static int guide_common_33 = 2132019031;
    public static int guide_common_34 = 2132019032;
    public static int guide_common_4 = 2132019033;
    public static int guide_common_5 = 2132019034;
    public static int guide_common_6 = 2132019035;
    public static int guide_common_7 = 2132019036;
    public static int guide_common_8 = 2132019037;
    public static int guide_common_9 = 2132019038;
    /**
     * The guide_deepsky fields take 2132019039 to 2132019068, 30 fields, with suffixes 1, 14, 16
     * to 38 and 2 to 6. guide_deepsky_14 therefore directly follows guide_deepsky_1.
     */
    public static int guide_deepsky_1 = 2132019039;
    public static int guide_deepsky_14 = 2132019040;
    public static int guide_deepsky_16 = 2132019041;
    public static int guide_deepsky_17 = 2132019042;
    public static int guide_deepsky_18 = 2132019043;
    public static int guide_deepsky_19 = 2132019044;
    public static int guide_deepsky_2 = 2132019045;
    public static int guide_deepsky_20 = 2132019046;
    public static int guide_deepsky_21 = 2132019047;
    public static int guide_deepsky_22 = 2132019048;
    public static int guide_deepsky_23 = 2132019049;
    public static int guide_deepsky_24 = 2132019050;
    public static int guide_deepsky_25 = 2132019051;
    public static int guide_deepsky_26 = 2132019052;
    public static int guide_deepsky_27 = 2132019053;
    public static int guide_deepsky_28 = 2132019054;
    public static int guide_deepsky_29 = 2132019055;
    public static int guide_deepsky_3 = 2132019056;
    public static int guide_deepsky_30 = 2132019057;
    public static int guide_deepsky_31 = 2132019058;
    public static int guide_deepsky_32 = 2132019059;
    public static int guide_deepsky_33 = 2132019060;
    public static int guide_deepsky_34 = 2132019061;
    public static int guide_deepsky_35 = 2132019062;
    public static int guide_deepsky_36 = 2132019063;
    public static int guide_deepsky_37 = 2132019064;
    public static int guide_deepsky_38 = 2132019065;
    public static int guide_deepsky_4 = 2132019066;
    public static int guide_deepsky_5 = 2132019067;
    public static int guide_deepsky_6 = 2132019068;
    /**
     * guide_pano_1 to 6 take 2132019069 to 2132019074 with no suffix skipped.
     */
    public static int guide_pano_1 = 2132019069;
    public static int guide_pano_2 = 2132019070;
    public static int guide_pano_3 = 2132019071;
    public static int guide_pano_4 = 2132019072;
    public static int guide_pano_5 = 2132019073;
    public static int guide_pano_6 = 2132019074;

    /**
     * The guide_sloar_lunar fields, spelled as they stand, hold 2132019075 to 2132019082 for
     * suffixes 1, 10, 2, 3, 4, 7, 8 and 9. No field has suffix 5 or 6.
     */
    public static int guide_sloar_lunar_1 = 2132019075;
    public static int guide_sloar_lunar_10 = 2132019076;
    public static int guide_sloar_lunar_2 = 2132019077;
    public static int guide_sloar_lunar_3 = 2132019078;
    public static int guide_sloar_lunar_4 = 2132019079;
    public static int guide_sloar_lunar_7 = 2132019080;
    public static int guide_sloar_lunar_8 = 2132019081;
    public static int guide_sloar_lunar_9 = 2132019082;

    /**
     * guide_timelapse_1 and 2 and help_center_1 and 2 fill 2132019083 to 2132019086 in that order.
     */
    public static int guide_timelapse_1 = 2132019083;
    public static int guide_timelapse_2 = 2132019084;
    public static int help_center_1 = 2132019085;
    public static int help_center_2 = 2132019086;

    /**
     * home_1 is 2132019095, nine above help_center_2 at 2132019086. The home fields then run
     * unbroken to home_9 at 2132019137, 43 fields, with suffixes 14 and 18 skipped.
     */
    public static int home_1 = 2132019095;
    public static int home_10 = 2132019096;
    public static int home_11 = 2132019097;
    public static int home_12 = 2132019098;
    public static int home_13 = 2132019099;
    public static int home_15 = 2132019100;
    public static int home_16 = 2132019101;
    public static int home_17 = 2132019102;
    public static int home_19 = 2132019103;
    public static int home_2 = 2132019104;
    public static int home_20 = 2132019105;
    public static int home_21 = 2132019106;
    public static int home_22 = 2132019107;
    public static int home_23 = 2132019108;
    public static int home_24 = 2132019109;
    public static int home_25 = 2132019110;
    public static int home_26 = 2132019111;
    public static int home_27 = 2132019112;
    public static int home_28 = 2132019113;
    public static int home_29 = 2132019114;
    public static int home_3 = 2132019115;
    public static int home_30 = 2132019116;
    public static int home_31 = 2132019117;
    public static int home_32 = 2132019118;
    public static int home_33 = 2132019119;
    public static int home_34 = 2132019120;
    public static int home_35 = 2132019121;
    public static int home_36 = 2132019122;
    public static int home_37 = 2132019123;
    public static int home_38 = 2132019124;
    public static int home_39 = 2132019125;
    public static int home_4 = 2132019126;
    public static int home_40 = 2132019127;
    public static int home_41 = 2132019128;
    public static int home_42 = 2132019129;
    public static int home_43 = 2132019130;
    public static int home_44 = 2132019131;
    public static int home_45 = 2132019132;
    public static int home_5 = 2132019133;
    public static int home_6 = 2132019134;
    public static int home_7 = 2132019135;
    public static int home_8 = 2132019136;
    public static int home_9 = 2132019137;

    /**
     * ios_permission_1 to 11 take 2132019141 to 2132019151, in the text order 1, 10, 11, then 2 to
     * 9.
     */
    public static int ios_permission_1 = 2132019141;
    public static int ios_permission_10 = 2132019142;
    public static int ios_permission_11 = 2132019143;
    public static int ios_permission_2 = 2132019144;
    public static int ios_permission_3 = 2132019145;
    public static int ios_permission_4 = 2132019146;
    public static int ios_permission_5 = 2132019147;
    public static int ios_permission_6 = 2132019148;
    public static int ios_permission_7 = 2132019149;
    public static int ios_permission_8 = 2132019150;
    public static int ios_permission_9 = 2132019151;

    /**
     * location_format_province_city at 2132019154 is a prefix of the next name, so it takes the
     * lower value, and province_city_county follows at 2132019155.
     */
    public static int location_format_province_city = 2132019154;
    public static int location_format_province_city_county = 2132019155;

    /**
     * photo_format_fits is 2132019305, 150 above the last location field, which is the largest
     * jump between neighbouring literals in the class. The five formats then follow alphabetically
     * up to tiff at 2132019309.
     */
    public static int photo_format_fits = 2132019305;
    public static int photo_format_jpeg = 2132019306;
    public static int photo_format_png = 2132019307;
    public static int photo_format_raw = 2132019308;
    public static int photo_format_tiff = 2132019309;

    /**
     * The photon_link fields run from 2132019310 to 2132019427, which makes 118 fields. "photon_"
     * sorts before "photonverse" because '_' comes before 'v'. Skipped suffixes include 20, 35,
     * 39, 47, 79, 98, 100 to 102 and 110 to 116.
     */
    public static int photon_link_1 = 2132019310;
    public static int photon_link_10 = 2132019311;
    public static int photon_link_103 = 2132019312;
    public static int photon_link_104 = 2132019313;
    public static int photon_link_105 = 2132019314;
    public static int photon_link_106 = 2132019315;
    public static int photon_link_107 = 2132019316;
    public static int photon_link_108 = 2132019317;
    public static int photon_link_109 = 2132019318;
    public static int photon_link_11 = 2132019319;
    public static int photon_link_117 = 2132019320;
    public static int photon_link_118 = 2132019321;
    public static int photon_link_119 = 2132019322;
    public static int photon_link_12 = 2132019323;
    public static int photon_link_120 = 2132019324;
    public static int photon_link_121 = 2132019325;
    public static int photon_link_123 = 2132019326;
    public static int photon_link_124 = 2132019327;
    public static int photon_link_125 = 2132019328;
    public static int photon_link_126 = 2132019329;
    public static int photon_link_127 = 2132019330;
    public static int photon_link_128 = 2132019331;
    public static int photon_link_129 = 2132019332;
    public static int photon_link_13 = 2132019333;
    public static int photon_link_130 = 2132019334;
    public static int photon_link_131 = 2132019335;
    public static int photon_link_132 = 2132019336;
    public static int photon_link_133 = 2132019337;
    public static int photon_link_134 = 2132019338;
    public static int photon_link_135 = 2132019339;
    public static int photon_link_136 = 2132019340;
    public static int photon_link_137 = 2132019341;
    public static int photon_link_138 = 2132019342;
    public static int photon_link_139 = 2132019343;
    public static int photon_link_14 = 2132019344;
    public static int photon_link_140 = 2132019345;
    public static int photon_link_141 = 2132019346;
    public static int photon_link_15 = 2132019347;
    public static int photon_link_16 = 2132019348;
    public static int photon_link_17 = 2132019349;
    public static int photon_link_18 = 2132019350;
    public static int photon_link_19 = 2132019351;
    public static int photon_link_2 = 2132019352;
    public static int photon_link_21 = 2132019353;
    public static int photon_link_22 = 2132019354;
    public static int photon_link_23 = 2132019355;
    public static int photon_link_24 = 2132019356;
    public static int photon_link_25 = 2132019357;
    public static int photon_link_26 = 2132019358;
    public static int photon_link_27 = 2132019359;
    public static int photon_link_28 = 2132019360;
    public static int photon_link_29 = 2132019361;
    public static int photon_link_3 = 2132019362;
    public static int photon_link_30 = 2132019363;
    public static int photon_link_31 = 2132019364;
    public static int photon_link_32 = 2132019365;
    public static int photon_link_33 = 2132019366;
    public static int photon_link_34 = 2132019367;
    public static int photon_link_36 = 2132019368;
    public static int photon_link_37 = 2132019369;
    public static int photon_link_38 = 2132019370;
    public static int photon_link_4 = 2132019371;
    public static int photon_link_40 = 2132019372;
    public static int photon_link_41 = 2132019373;
    public static int photon_link_42 = 2132019374;
    public static int photon_link_43 = 2132019375;
    public static int photon_link_44 = 2132019376;
    public static int photon_link_45 = 2132019377;
    public static int photon_link_46 = 2132019378;
    public static int photon_link_48 = 2132019379;
    public static int photon_link_49 = 2132019380;
    public static int photon_link_5 = 2132019381;
    public static int photon_link_50 = 2132019382;
    public static int photon_link_51 = 2132019383;
    public static int photon_link_52 = 2132019384;
    public static int photon_link_53 = 2132019385;
    public static int photon_link_54 = 2132019386;
    public static int photon_link_55 = 2132019387;
    public static int photon_link_56 = 2132019388;
    public static int photon_link_57 = 2132019389;
    public static int photon_link_58 = 2132019390;
    public static int photon_link_59 = 2132019391;
    public static int photon_link_6 = 2132019392;
    public static int photon_link_60 = 2132019393;
    public static int photon_link_61 = 2132019394;
    public static int photon_link_62 = 2132019395;
    public static int photon_link_63 = 2132019396;
    public static int photon_link_64 = 2132019397;
    public static int photon_link_65 = 2132019398;
    public static int photon_link_66 = 2132019399;
    public static int photon_link_67 = 2132019400;
    public static int photon_link_68 = 2132019401;
    public static int photon_link_69 = 2132019402;
    public static int photon_link_7 = 2132019403;
    public static int photon_link_70 = 2132019404;
    public static int photon_link_71 = 2132019405;
    public static int photon_link_72 = 2132019406;
    public static int photon_link_73 = 2132019407;
    public static int photon_link_74 = 2132019408;
    public static int photon_link_75 = 2132019409;
    public static int photon_link_76 = 2132019410;
    public static int photon_link_77 = 2132019411;
    public static int photon_link_78 = 2132019412;
    public static int photon_link_8 = 2132019413;
    public static int photon_link_80 = 2132019414;
    public static int photon_link_81 = 2132019415;
    public static int photon_link_82 = 2132019416;
    public static int photon_link_83 = 2132019417;
    public static int photon_link_84 = 2132019418;
    public static int photon_link_85 = 2132019419;
    public static int photon_link_86 = 2132019420;
    public static int photon_link_87 = 2132019421;
    public static int photon_link_88 = 2132019422;
    public static int photon_link_89 = 2132019423;
    public static int photon_link_9 = 2132019424;
    public static int photon_link_90 = 2132019425;
    public static int photon_link_97 = 2132019426;
    public static int photon_link_99 = 2132019427;

    /**
     * The photonverse fields hold 2132019428 to 2132019470, 43 fields. photonverse_4 at 2132019438
     * is followed directly by photonverse_41, because no field has a suffix from 17 to 40, nor 5,
     * 6 or 54.
     */
    public static int photonverse_1 = 2132019428;
    public static int photonverse_10 = 2132019429;
    public static int photonverse_11 = 2132019430;
    public static int photonverse_12 = 2132019431;
    public static int photonverse_13 = 2132019432;
    public static int photonverse_14 = 2132019433;
    public static int photonverse_15 = 2132019434;
    public static int photonverse_16 = 2132019435;
    public static int photonverse_2 = 2132019436;
    public static int photonverse_3 = 2132019437;
    public static int photonverse_4 = 2132019438;
    public static int photonverse_41 = 2132019439;
    public static int photonverse_42 = 2132019440;
    public static int photonverse_43 = 2132019441;
    public static int photonverse_44 = 2132019442;
    public static int photonverse_45 = 2132019443;
    public static int photonverse_46 = 2132019444;
    public static int photonverse_47 = 2132019445;
    public static int photonverse_48 = 2132019446;
    public static int photonverse_49 = 2132019447;
    public static int photonverse_50 = 2132019448;
    public static int photonverse_51 = 2132019449;
    public static int photonverse_52 = 2132019450;
    public static int photonverse_53 = 2132019451;
    public static int photonverse_55 = 2132019452;
    public static int photonverse_56 = 2132019453;
    public static int photonverse_57 = 2132019454;
    public static int photonverse_58 = 2132019455;
    public static int photonverse_59 = 2132019456;
    public static int photonverse_60 = 2132019457;
    public static int photonverse_61 = 2132019458;
    public static int photonverse_62 = 2132019459;
    public static int photonverse_63 = 2132019460;
    public static int photonverse_64 = 2132019461;
    public static int photonverse_65 = 2132019462;
    public static int photonverse_66 = 2132019463;
    public static int photonverse_67 = 2132019464;
    public static int photonverse_68 = 2132019465;
    public static int photonverse_69 = 2132019466;
    public static int photonverse_7 = 2132019467;
    public static int photonverse_70 = 2132019468;
    public static int photonverse_8 = 2132019469;
    public static int photonverse_9 = 2132019470;

    /**
     * The preview fields take 2132019479 to 2132019484. The three quality names come first in the
     * order high, low, medium, and the three type names follow in the order jpeg, none, rtsp.
     */
    public static int preview_quality_high = 2132019479;
    public static int preview_quality_low = 2132019480;
    public static int preview_quality_medium = 2132019481;
    public static int preview_type_jpeg = 2132019482;
    public static int preview_type_none = 2132019483;
    public static int preview_type_rtsp = 2132019484;

    /**
     * The profile fields run from 2132019485 to profile_9 at 2132019563, which makes 79 fields.
     * The run includes profile_49, profile_53 and profile_55, with 46 to 48, 50 to 52 and 54
     * skipped.
     */
    public static int profile_1 = 2132019485;
    public static int profile_10 = 2132019486;
    public static int profile_11 = 2132019487;
    public static int profile_12 = 2132019488;
    public static int profile_13 = 2132019489;
    public static int profile_14 = 2132019490;
    public static int profile_15 = 2132019491;
    public static int profile_16 = 2132019492;
    public static int profile_17 = 2132019493;
    public static int profile_18 = 2132019494;
    public static int profile_19 = 2132019495;
    public static int profile_2 = 2132019496;
    public static int profile_20 = 2132019497;
    public static int profile_21 = 2132019498;
    public static int profile_22 = 2132019499;
    public static int profile_23 = 2132019500;
    public static int profile_24 = 2132019501;
    public static int profile_25 = 2132019502;
    public static int profile_26 = 2132019503;
    public static int profile_27 = 2132019504;
    public static int profile_28 = 2132019505;
    public static int profile_29 = 2132019506;
    public static int profile_3 = 2132019507;
    public static int profile_30 = 2132019508;
    public static int profile_31 = 2132019509;
    public static int profile_32 = 2132019510;
    public static int profile_33 = 2132019511;
    public static int profile_34 = 2132019512;
    public static int profile_35 = 2132019513;
    public static int profile_36 = 2132019514;
    public static int profile_37 = 2132019515;
    public static int profile_38 = 2132019516;
    public static int profile_39 = 2132019517;
    public static int profile_4 = 2132019518;
    public static int profile_40 = 2132019519;
    public static int profile_41 = 2132019520;
    public static int profile_42 = 2132019521;
    public static int profile_43 = 2132019522;
    public static int profile_44 = 2132019523;
    public static int profile_45 = 2132019524;
    public static int profile_49 = 2132019525;
    public static int profile_5 = 2132019526;
    public static int profile_53 = 2132019527;
    public static int profile_55 = 2132019528;

    /**
     * profile_56 takes 2132019529, exactly one above profile_55. The blank line before it marks no
     * gap in the values.
     */
    public static int profile_56 = 2132019529;
    public static int profile_57 = 2132019530;
    public static int profile_58 = 2132019531;
    public static int profile_59 = 2132019532;
    public static int profile_6 = 2132019533;
    public static int profile_60 = 2132019534;
    public static int profile_61 = 2132019535;
    public static int profile_62 = 2132019536;
    public static int profile_63 = 2132019537;
    public static int profile_64 = 2132019538;
    public static int profile_65 = 2132019539;
    public static int profile_66 = 2132019540;
    public static int profile_67 = 2132019541;
    public static int profile_68 = 2132019542;
    public static int profile_69 = 2132019543;
    public static int profile_7 = 2132019544;
    public static int profile_70 = 2132019545;
    public static int profile_71 = 2132019546;
    public static int profile_72 = 2132019547;
    public static int profile_73 = 2132019548;
    public static int profile_74 = 2132019549;
    public static int profile_75 = 2132019550;
    public static int profile_76 = 2132019551;
    public static int profile_77 = 2132019552;
    public static int profile_78 = 2132019553;
    public static int profile_79 = 2132019554;
    public static int profile_8 = 2132019555;
    public static int profile_80 = 2132019556;
    public static int profile_81 = 2132019557;
    public static int profile_82 = 2132019558;
    public static int profile_83 = 2132019559;
    public static int profile_84 = 2132019560;
    public static int profile_85 = 2132019561;
    public static int profile_86 = 2132019562;
    public static int profile_9 = 2132019563;
    /**
     * project_id comes right after profile_9, at 2132019564, because "profile" sorts before
     * "project" ('f' before 'j').
     */
    public static int project_id = 2132019564;

    /**
     * The resolution_type fields sort as text, not by size: 1080p at 2132019567, then 2k and 4k,
     * and 720p last at 2132019570.
     */
    public static int resolution_type_1080p = 2132019567;
    public static int resolution_type_2k = 2132019568;
    public static int resolution_type_4k = 2132019569;
    public static int resolution_type_720p = 2132019570;

    /**
     * The server_errorcode fields take 2132019576 to 2132019591, 16 fields. No server_errorcode_8
     * is declared, so server_errorcode_9 directly follows server_errorcode_7.
     */
    public static int server_errorcode_1 = 2132019576;
    public static int server_errorcode_10 = 2132019577;
    public static int server_errorcode_11 = 2132019578;
    public static int server_errorcode_12 = 2132019579;
    public static int server_errorcode_13 = 2132019580;
    public static int server_errorcode_14 = 2132019581;
    public static int server_errorcode_15 = 2132019582;
    public static int server_errorcode_16 = 2132019583;
    public static int server_errorcode_17 = 2132019584;
    public static int server_errorcode_2 = 2132019585;
    public static int server_errorcode_3 = 2132019586;
    public static int server_errorcode_4 = 2132019587;
    public static int server_errorcode_5 = 2132019588;
    public static int server_errorcode_6 = 2132019589;
    public static int server_errorcode_7 = 2132019590;
    public static int server_errorcode_9 = 2132019591;

    /**
     * The plain settings fields span 2132019592 to settings_99 at 2132019728, which makes 137
     * fields. Suffixes 55, 65, 111, 125, 141 and 142 are not declared.
     */
    public static int settings_1 = 2132019592;
    public static int settings_10 = 2132019593;
    public static int settings_100 = 2132019594;
    public static int settings_101 = 2132019595;
    public static int settings_102 = 2132019596;
    public static int settings_103 = 2132019597;
    public static int settings_104 = 2132019598;
    public static int settings_105 = 2132019599;
    public static int settings_106 = 2132019600;
    public static int settings_107 = 2132019601;
    public static int settings_108 = 2132019602;
    public static int settings_109 = 2132019603;
    public static int settings_11 = 2132019604;
    public static int settings_110 = 2132019605;
    public static int settings_112 = 2132019606;
    public static int settings_113 = 2132019607;
    public static int settings_114 = 2132019608;
    public static int settings_115 = 2132019609;
    public static int settings_116 = 2132019610;
    public static int settings_117 = 2132019611;
    public static int settings_118 = 2132019612;
    public static int settings_119 = 2132019613;
    public static int settings_12 = 2132019614;
    public static int settings_120 = 2132019615;
    public static int settings_121 = 2132019616;
    public static int settings_122 = 2132019617;
    public static int settings_123 = 2132019618;
    public static int settings_124 = 2132019619;
    public static int settings_126 = 2132019620;
    public static int settings_127 = 2132019621;
    public static int settings_128 = 2132019622;
    public static int settings_129 = 2132019623;
    public static int settings_13 = 2132019624;
    public static int settings_130 = 2132019625;
    public static int settings_131 = 2132019626;
    public static int settings_132 = 2132019627;
    public static int settings_133 = 2132019628;
    public static int settings_134 = 2132019629;
    public static int settings_135 = 2132019630;
    public static int settings_136 = 2132019631;
    public static int settings_137 = 2132019632;
    public static int settings_138 = 2132019633;
    public static int settings_139 = 2132019634;
    public static int settings_14 = 2132019635;
    public static int settings_140 = 2132019636;
    public static int settings_143 = 2132019637;
    public static int settings_15 = 2132019638;
    public static int settings_16 = 2132019639;
    public static int settings_17 = 2132019640;
    public static int settings_18 = 2132019641;
    public static int settings_19 = 2132019642;
    public static int settings_2 = 2132019643;
    public static int settings_20 = 2132019644;
    public static int settings_21 = 2132019645;
    public static int settings_22 = 2132019646;
    public static int settings_23 = 2132019647;
    public static int settings_24 = 2132019648;
    public static int settings_25 = 2132019649;
    public static int settings_26 = 2132019650;
    public static int settings_27 = 2132019651;
    public static int settings_28 = 2132019652;
    public static int settings_29 = 2132019653;
    public static int settings_3 = 2132019654;
    public static int settings_30 = 2132019655;
    public static int settings_31 = 2132019656;
    public static int settings_32 = 2132019657;
    public static int settings_33 = 2132019658;
    public static int settings_34 = 2132019659;
    public static int settings_35 = 2132019660;
    public static int settings_36 = 2132019661;
    public static int settings_37 = 2132019662;
    public static int settings_38 = 2132019663;
    public static int settings_39 = 2132019664;
    public static int settings_4 = 2132019665;
    public static int settings_40 = 2132019666;
    public static int settings_41 = 2132019667;
    public static int settings_42 = 2132019668;
    public static int settings_43 = 2132019669;
    public static int settings_44 = 2132019670;
    public static int settings_45 = 2132019671;
    public static int settings_46 = 2132019672;
    public static int settings_47 = 2132019673;
    public static int settings_48 = 2132019674;
    public static int settings_49 = 2132019675;
    public static int settings_5 = 2132019676;
    public static int settings_50 = 2132019677;
    public static int settings_51 = 2132019678;
    public static int settings_52 = 2132019679;
    public static int settings_53 = 2132019680;
    public static int settings_54 = 2132019681;
    public static int settings_56 = 2132019682;
    public static int settings_57 = 2132019683;
    public static int settings_58 = 2132019684;
    public static int settings_59 = 2132019685;
    public static int settings_6 = 2132019686;
    public static int settings_60 = 2132019687;
    public static int settings_61 = 2132019688;
    public static int settings_62 = 2132019689;
    public static int settings_63 = 2132019690;
    public static int settings_64 = 2132019691;
    public static int settings_66 = 2132019692;
    public static int settings_67 = 2132019693;
    public static int settings_68 = 2132019694;
    public static int settings_69 = 2132019695;
    public static int settings_7 = 2132019696;
    public static int settings_70 = 2132019697;
    public static int settings_71 = 2132019698;
    public static int settings_72 = 2132019699;
    public static int settings_73 = 2132019700;
    public static int settings_74 = 2132019701;
    public static int settings_75 = 2132019702;
    public static int settings_76 = 2132019703;
    public static int settings_77 = 2132019704;
    public static int settings_78 = 2132019705;
    public static int settings_79 = 2132019706;
    public static int settings_8 = 2132019707;
    public static int settings_80 = 2132019708;
    public static int settings_81 = 2132019709;
    public static int settings_82 = 2132019710;
    public static int settings_83 = 2132019711;
    public static int settings_84 = 2132019712;
    public static int settings_85 = 2132019713;
    public static int settings_86 = 2132019714;
    public static int settings_87 = 2132019715;
    public static int settings_88 = 2132019716;
    public static int settings_89 = 2132019717;
    public static int settings_9 = 2132019718;
    public static int settings_90 = 2132019719;
    public static int settings_91 = 2132019720;
    public static int settings_92 = 2132019721;
    public static int settings_93 = 2132019722;
    public static int settings_94 = 2132019723;
    public static int settings_95 = 2132019724;
    public static int settings_96 = 2132019725;
    public static int settings_97 = 2132019726;
    public static int settings_98 = 2132019727;
    public static int settings_99 = 2132019728;

    /**
     * settings_about_1 follows settings_99 at the next value, because '9' sorts before 'a'. Its
     * suffixes are 1, 10, 11, 12 and 3 to 9, so no settings_about_2 exists.
     */
    public static int settings_about_1 = 2132019729;
    public static int settings_about_10 = 2132019730;
    public static int settings_about_11 = 2132019731;
    public static int settings_about_12 = 2132019732;
    public static int settings_about_3 = 2132019733;
    public static int settings_about_4 = 2132019734;
    public static int settings_about_5 = 2132019735;
    public static int settings_about_6 = 2132019736;
    public static int settings_about_7 = 2132019737;
    public static int settings_about_8 = 2132019738;
    public static int settings_about_9 = 2132019739;
    public static int settings_advanced_1 = 2132019740;
    public static int settings_advanced_2 = 2132019741;
    public static int settings_advanced_3 = 2132019742;
    public static int settings_advanced_4 = 2132019743;
    public static int settings_advanced_5 = 2132019744;

    /**
     * settings_change_device_1 continues at 2132019745, right after settings_advanced_5. The group
     * has 40 fields up to 2132019784, with suffixes 24 and 39 skipped.
     */
    public static int settings_change_device_1 = 2132019745;
    public static int settings_change_device_10 = 2132019746;
    public static int settings_change_device_11 = 2132019747;
    public static int settings_change_device_12 = 2132019748;
    public static int settings_change_device_13 = 2132019749;
    public static int settings_change_device_14 = 2132019750;
    public static int settings_change_device_15 = 2132019751;
    public static int settings_change_device_16 = 2132019752;
    public static int settings_change_device_17 = 2132019753;
    public static int settings_change_device_18 = 2132019754;
    public static int settings_change_device_19 = 2132019755;
    public static int settings_change_device_2 = 2132019756;
    public static int settings_change_device_20 = 2132019757;
    public static int settings_change_device_21 = 2132019758;
    public static int settings_change_device_22 = 2132019759;
    public static int settings_change_device_23 = 2132019760;
    public static int settings_change_device_25 = 2132019761;
    public static int settings_change_device_26 = 2132019762;
    public static int settings_change_device_27 = 2132019763;
    public static int settings_change_device_28 = 2132019764;
    public static int settings_change_device_29 = 2132019765;
    public static int settings_change_device_3 = 2132019766;
    public static int settings_change_device_30 = 2132019767;
    public static int settings_change_device_31 = 2132019768;
    public static int settings_change_device_32 = 2132019769;
    public static int settings_change_device_33 = 2132019770;
    public static int settings_change_device_34 = 2132019771;
    public static int settings_change_device_35 = 2132019772;
    public static int settings_change_device_36 = 2132019773;
    public static int settings_change_device_37 = 2132019774;
    public static int settings_change_device_38 = 2132019775;
    public static int settings_change_device_4 = 2132019776;
    public static int settings_change_device_40 = 2132019777;
    public static int settings_change_device_41 = 2132019778;
    public static int settings_change_device_42 = 2132019779;
    public static int settings_change_device_5 = 2132019780;
    public static int settings_change_device_6 = 2132019781;
    public static int settings_change_device_7 = 2132019782;
    public static int settings_change_device_8 = 2132019783;
    public static int settings_change_device_9 = 2132019784;

    /**
     * The clearcache pair takes 2132019785 and 2132019786. The connection fields then run from
     * 2132019787 to 2132019814, 28 fields, with suffixes 17 and 18 skipped.
     */
    public static int settings_clearcache_1 = 2132019785;
    public static int settings_clearcache_2 = 2132019786;
    public static int settings_connection_1 = 2132019787;
    public static int settings_connection_10 = 2132019788;
    public static int settings_connection_11 = 2132019789;
    public static int settings_connection_12 = 2132019790;
    public static int settings_connection_13 = 2132019791;
    public static int settings_connection_14 = 2132019792;
    public static int settings_connection_15 = 2132019793;
    public static int settings_connection_16 = 2132019794;
    public static int settings_connection_19 = 2132019795;
    public static int settings_connection_2 = 2132019796;
    public static int settings_connection_20 = 2132019797;
    public static int settings_connection_21 = 2132019798;
    public static int settings_connection_22 = 2132019799;
    public static int settings_connection_23 = 2132019800;
    public static int settings_connection_24 = 2132019801;
    public static int settings_connection_25 = 2132019802;
    public static int settings_connection_26 = 2132019803;
    public static int settings_connection_27 = 2132019804;
    public static int settings_connection_28 = 2132019805;
    public static int settings_connection_29 = 2132019806;
    public static int settings_connection_3 = 2132019807;
    public static int settings_connection_30 = 2132019808;
    public static int settings_connection_4 = 2132019809;
    public static int settings_connection_5 = 2132019810;
    public static int settings_connection_6 = 2132019811;
    public static int settings_connection_7 = 2132019812;
    public static int settings_connection_8 = 2132019813;
    public static int settings_connection_9 = 2132019814;

    /**
     * The settings_firmware fields span 2132019815 to 2132019916, which makes 102 fields. Suffixes
     * 11, 26, 27 and 97 are not declared, so settings_firmware_98 follows settings_firmware_96.
     */
    public static int settings_firmware_1 = 2132019815;
    public static int settings_firmware_10 = 2132019816;
    public static int settings_firmware_100 = 2132019817;
    public static int settings_firmware_101 = 2132019818;
    public static int settings_firmware_102 = 2132019819;
    public static int settings_firmware_103 = 2132019820;
    public static int settings_firmware_104 = 2132019821;
    public static int settings_firmware_105 = 2132019822;
    public static int settings_firmware_106 = 2132019823;
    public static int settings_firmware_12 = 2132019824;
    public static int settings_firmware_13 = 2132019825;
    public static int settings_firmware_14 = 2132019826;
    public static int settings_firmware_15 = 2132019827;
    public static int settings_firmware_16 = 2132019828;
    public static int settings_firmware_17 = 2132019829;
    public static int settings_firmware_18 = 2132019830;
    public static int settings_firmware_19 = 2132019831;
    public static int settings_firmware_2 = 2132019832;
    public static int settings_firmware_20 = 2132019833;
    public static int settings_firmware_21 = 2132019834;
    public static int settings_firmware_22 = 2132019835;
    public static int settings_firmware_23 = 2132019836;
    public static int settings_firmware_24 = 2132019837;
    public static int settings_firmware_25 = 2132019838;
    public static int settings_firmware_28 = 2132019839;
    public static int settings_firmware_29 = 2132019840;
    public static int settings_firmware_3 = 2132019841;
    public static int settings_firmware_30 = 2132019842;
    public static int settings_firmware_31 = 2132019843;
    public static int settings_firmware_32 = 2132019844;
    public static int settings_firmware_33 = 2132019845;
    public static int settings_firmware_34 = 2132019846;
    public static int settings_firmware_35 = 2132019847;
    public static int settings_firmware_36 = 2132019848;
    public static int settings_firmware_37 = 2132019849;
    public static int settings_firmware_38 = 2132019850;
    public static int settings_firmware_39 = 2132019851;
    public static int settings_firmware_4 = 2132019852;
    public static int settings_firmware_40 = 2132019853;
    public static int settings_firmware_41 = 2132019854;
    public static int settings_firmware_42 = 2132019855;
    public static int settings_firmware_43 = 2132019856;
    public static int settings_firmware_44 = 2132019857;
    public static int settings_firmware_45 = 2132019858;
    public static int settings_firmware_46 = 2132019859;
    public static int settings_firmware_47 = 2132019860;
    public static int settings_firmware_48 = 2132019861;
    public static int settings_firmware_49 = 2132019862;
    public static int settings_firmware_5 = 2132019863;
    public static int settings_firmware_50 = 2132019864;
    public static int settings_firmware_51 = 2132019865;
    public static int settings_firmware_52 = 2132019866;
    public static int settings_firmware_53 = 2132019867;
    public static int settings_firmware_54 = 2132019868;
    public static int settings_firmware_55 = 2132019869;
    public static int settings_firmware_56 = 2132019870;
    public static int settings_firmware_57 = 2132019871;
    public static int settings_firmware_58 = 2132019872;
    public static int settings_firmware_59 = 2132019873;
    public static int settings_firmware_6 = 2132019874;
    public static int settings_firmware_60 = 2132019875;
    public static int settings_firmware_61 = 2132019876;
    public static int settings_firmware_62 = 2132019877;
    public static int settings_firmware_63 = 2132019878;
    public static int settings_firmware_64 = 2132019879;
    public static int settings_firmware_65 = 2132019880;
    public static int settings_firmware_66 = 2132019881;
    public static int settings_firmware_67 = 2132019882;
    public static int settings_firmware_68 = 2132019883;
    public static int settings_firmware_69 = 2132019884;
    public static int settings_firmware_7 = 2132019885;
    public static int settings_firmware_70 = 2132019886;
    public static int settings_firmware_71 = 2132019887;
    public static int settings_firmware_72 = 2132019888;
    public static int settings_firmware_73 = 2132019889;
    public static int settings_firmware_74 = 2132019890;
    public static int settings_firmware_75 = 2132019891;
    public static int settings_firmware_76 = 2132019892;
    public static int settings_firmware_77 = 2132019893;
    public static int settings_firmware_78 = 2132019894;
    public static int settings_firmware_79 = 2132019895;
    public static int settings_firmware_8 = 2132019896;
    public static int settings_firmware_80 = 2132019897;
    public static int settings_firmware_81 = 2132019898;
    public static int settings_firmware_82 = 2132019899;
    public static int settings_firmware_83 = 2132019900;
    public static int settings_firmware_84 = 2132019901;
    public static int settings_firmware_85 = 2132019902;
    public static int settings_firmware_86 = 2132019903;
    public static int settings_firmware_87 = 2132019904;
    public static int settings_firmware_88 = 2132019905;
    public static int settings_firmware_89 = 2132019906;
    public static int settings_firmware_9 = 2132019907;
    public static int settings_firmware_90 = 2132019908;
    public static int settings_firmware_91 = 2132019909;
    public static int settings_firmware_92 = 2132019910;
    public static int settings_firmware_93 = 2132019911;
    public static int settings_firmware_94 = 2132019912;
    public static int settings_firmware_95 = 2132019913;
    public static int settings_firmware_96 = 2132019914;
    public static int settings_firmware_98 = 2132019915;
    public static int settings_firmware_99 = 2132019916;

    /**
     * settings_general takes 2132019917 to 2132019932, 16 fields, with suffixes 5, 6 and 13
     * skipped.
     */
    public static int settings_general_1 = 2132019917;
    public static int settings_general_10 = 2132019918;
    public static int settings_general_11 = 2132019919;
    public static int settings_general_12 = 2132019920;
    public static int settings_general_14 = 2132019921;
    public static int settings_general_15 = 2132019922;
    public static int settings_general_16 = 2132019923;
    public static int settings_general_17 = 2132019924;
    public static int settings_general_18 = 2132019925;
    public static int settings_general_19 = 2132019926;
    public static int settings_general_2 = 2132019927;
    public static int settings_general_3 = 2132019928;
    public static int settings_general_4 = 2132019929;
    public static int settings_general_7 = 2132019930;
    public static int settings_general_8 = 2132019931;
    public static int settings_general_9 = 2132019932;

    /**
     * settings_location_1 to 12 fill 2132019933 to 2132019944 with no suffix skipped. "location"
     * sorts before "log", so the location fields come first.
     */
    public static int settings_location_1 = 2132019933;
    public static int settings_location_10 = 2132019934;
    public static int settings_location_11 = 2132019935;
    public static int settings_location_12 = 2132019936;
    public static int settings_location_2 = 2132019937;
    public static int settings_location_3 = 2132019938;
    public static int settings_location_4 = 2132019939;
    public static int settings_location_5 = 2132019940;
    public static int settings_location_6 = 2132019941;
    public static int settings_location_7 = 2132019942;
    public static int settings_location_8 = 2132019943;
    public static int settings_location_9 = 2132019944;

    /**
     * settings_log_1 to 60 take 2132019945 to 2132020004, one value each with none skipped. In
     * text order settings_log_6 lands at 2132020000 and settings_log_9 closes the group.
     */
    public static int settings_log_1 = 2132019945;
    public static int settings_log_10 = 2132019946;
    public static int settings_log_11 = 2132019947;
    public static int settings_log_12 = 2132019948;
    public static int settings_log_13 = 2132019949;
    public static int settings_log_14 = 2132019950;
    public static int settings_log_15 = 2132019951;
    public static int settings_log_16 = 2132019952;
    public static int settings_log_17 = 2132019953;
    public static int settings_log_18 = 2132019954;
    public static int settings_log_19 = 2132019955;
    public static int settings_log_2 = 2132019956;
    public static int settings_log_20 = 2132019957;
    public static int settings_log_21 = 2132019958;
    public static int settings_log_22 = 2132019959;
    public static int settings_log_23 = 2132019960;
    public static int settings_log_24 = 2132019961;
    public static int settings_log_25 = 2132019962;
    public static int settings_log_26 = 2132019963;
    public static int settings_log_27 = 2132019964;
    public static int settings_log_28 = 2132019965;
    public static int settings_log_29 = 2132019966;
    public static int settings_log_3 = 2132019967;
    public static int settings_log_30 = 2132019968;
    public static int settings_log_31 = 2132019969;
    public static int settings_log_32 = 2132019970;
    public static int settings_log_33 = 2132019971;
    public static int settings_log_34 = 2132019972;
    public static int settings_log_35 = 2132019973;
    public static int settings_log_36 = 2132019974;
    public static int settings_log_37 = 2132019975;
    public static int settings_log_38 = 2132019976;
    public static int settings_log_39 = 2132019977;
    public static int settings_log_4 = 2132019978;
    public static int settings_log_40 = 2132019979;
    public static int settings_log_41 = 2132019980;
    public static int settings_log_42 = 2132019981;
    public static int settings_log_43 = 2132019982;
    public static int settings_log_44 = 2132019983;
    public static int settings_log_45 = 2132019984;
    public static int settings_log_46 = 2132019985;
    public static int settings_log_47 = 2132019986;
    public static int settings_log_48 = 2132019987;
    public static int settings_log_49 = 2132019988;
    public static int settings_log_5 = 2132019989;
    public static int settings_log_50 = 2132019990;
    public static int settings_log_51 = 2132019991;
    public static int settings_log_52 = 2132019992;
    public static int settings_log_53 = 2132019993;
    public static int settings_log_54 = 2132019994;
    public static int settings_log_55 = 2132019995;
    public static int settings_log_56 = 2132019996;
    public static int settings_log_57 = 2132019997;
    public static int settings_log_58 = 2132019998;
    public static int settings_log_59 = 2132019999;
    public static int settings_log_6 = 2132020000;
    public static int settings_log_60 = 2132020001;
    public static int settings_log_7 = 2132020002;
    public static int settings_log_8 = 2132020003;
    public static int settings_log_9 = 2132020004;

    /**
     * settings_my_device holds 2132020005 to 2132020031, 27 fields, with no suffix 25.
     */
    public static int settings_my_device_1 = 2132020005;
    public static int settings_my_device_10 = 2132020006;
    public static int settings_my_device_11 = 2132020007;
    public static int settings_my_device_12 = 2132020008;
    public static int settings_my_device_13 = 2132020009;
    public static int settings_my_device_14 = 2132020010;
    public static int settings_my_device_15 = 2132020011;
    public static int settings_my_device_16 = 2132020012;
    public static int settings_my_device_17 = 2132020013;
    public static int settings_my_device_18 = 2132020014;
    public static int settings_my_device_19 = 2132020015;
    public static int settings_my_device_2 = 2132020016;
    public static int settings_my_device_20 = 2132020017;
    public static int settings_my_device_21 = 2132020018;
    public static int settings_my_device_22 = 2132020019;
    public static int settings_my_device_23 = 2132020020;
    public static int settings_my_device_24 = 2132020021;
    public static int settings_my_device_26 = 2132020022;
    public static int settings_my_device_27 = 2132020023;
    public static int settings_my_device_28 = 2132020024;
    public static int settings_my_device_3 = 2132020025;
    public static int settings_my_device_4 = 2132020026;
    public static int settings_my_device_5 = 2132020027;
    public static int settings_my_device_6 = 2132020028;
    public static int settings_my_device_7 = 2132020029;
    public static int settings_my_device_8 = 2132020030;
    public static int settings_my_device_9 = 2132020031;

    /**
     * The settings_voice_assistant fields hold 2132020032 to 2132020050. Their numbered names
     * start at 11 and 12, then 2 to 8; no 1, 9 or 10 is declared.
     */
    public static int settings_voice_assistant_11 = 2132020032;
    public static int settings_voice_assistant_12 = 2132020033;
    public static int settings_voice_assistant_2 = 2132020034;
    public static int settings_voice_assistant_3 = 2132020035;
    /**
     * settings_voice_assistant_3_off takes 2132020036, between settings_voice_assistant_3 and
     * settings_voice_assistant_4, because a name sorts before any longer name it prefixes.
     */
    public static int settings_voice_assistant_3_off = 2132020036;
    public static int settings_voice_assistant_4 = 2132020037;
    public static int settings_voice_assistant_5 = 2132020038;
    public static int settings_voice_assistant_6 = 2132020039;
    public static int settings_voice_assistant_7 = 2132020040;
    public static int settings_voice_assistant_8 = 2132020041;
    public static int settings_voice_assistant_emotion = 2132020042;
    public static int settings_voice_assistant_emotion_scale = 2132020043;
    /**
     * The speech rate names sort as text, so 1_25x and 1_5x (2132020046, 2132020047) come before
     * 1x at 2132020048. Their values do not rise with the rate they name.
     */
    public static int settings_voice_assistant_rate_0_5x = 2132020044;
    public static int settings_voice_assistant_rate_0_75x = 2132020045;
    public static int settings_voice_assistant_rate_1_25x = 2132020046;
    public static int settings_voice_assistant_rate_1_5x = 2132020047;
    public static int settings_voice_assistant_rate_1x = 2132020048;
    public static int settings_voice_assistant_rate_2x = 2132020049;
    public static int settings_voice_assistant_speech_rate = 2132020050;

    /**
     * The srl fields run from 2132020055 to 2132020069: seven footer names, then six header names.
     * srl_header_update is two above srl_header_release, so 2132020068 belongs to no literal here.
     */
    public static int srl_footer_failed = 2132020055;
    public static int srl_footer_finish = 2132020056;
    public static int srl_footer_loading = 2132020057;
    public static int srl_footer_nothing = 2132020058;
    public static int srl_footer_pulling = 2132020059;
    public static int srl_footer_refreshing = 2132020060;
    public static int srl_footer_release = 2132020061;
    public static int srl_header_failed = 2132020062;
    public static int srl_header_finish = 2132020063;
    public static int srl_header_loading = 2132020064;
    public static int srl_header_pulling = 2132020065;
    public static int srl_header_refreshing = 2132020066;
    public static int srl_header_release = 2132020067;
    public static int srl_header_update = 2132020069;

    /**
     * template_1 is 2132020071, and the template fields continue unbroken to template_9 at
     * 2132020150, which makes 80 fields. Suffixes 30, 66 and 75 are skipped.
     */
    public static int template_1 = 2132020071;
    public static int template_10 = 2132020072;
    public static int template_11 = 2132020073;
    public static int template_12 = 2132020074;
    public static int template_13 = 2132020075;
    public static int template_14 = 2132020076;
    public static int template_15 = 2132020077;
    public static int template_16 = 2132020078;
    public static int template_17 = 2132020079;
    public static int template_18 = 2132020080;
    public static int template_19 = 2132020081;
    public static int template_2 = 2132020082;
    public static int template_20 = 2132020083;
    public static int template_21 = 2132020084;
    public static int template_22 = 2132020085;
    public static int template_23 = 2132020086;
    public static int template_24 = 2132020087;
    public static int template_25 = 2132020088;
    public static int template_26 = 2132020089;
    public static int template_27 = 2132020090;
    public static int template_28 = 2132020091;
    public static int template_29 = 2132020092;
    public static int template_3 = 2132020093;
    public static int template_31 = 2132020094;
    public static int template_32 = 2132020095;
    public static int template_33 = 2132020096;
    public static int template_34 = 2132020097;
    public static int template_35 = 2132020098;
    public static int template_36 = 2132020099;
    public static int template_37 = 2132020100;
    public static int template_38 = 2132020101;
    public static int template_39 = 2132020102;
    public static int template_4 = 2132020103;
    public static int template_40 = 2132020104;
    public static int template_41 = 2132020105;
    public static int template_42 = 2132020106;
    public static int template_43 = 2132020107;
    public static int template_44 = 2132020108;
    public static int template_45 = 2132020109;
    public static int template_46 = 2132020110;
    public static int template_47 = 2132020111;
    public static int template_48 = 2132020112;
    public static int template_49 = 2132020113;
    public static int template_5 = 2132020114;
    public static int template_50 = 2132020115;
    public static int template_51 = 2132020116;
    public static int template_52 = 2132020117;
    public static int template_53 = 2132020118;
    public static int template_54 = 2132020119;
    public static int template_55 = 2132020120;
    public static int template_56 = 2132020121;
    public static int template_57 = 2132020122;
    public static int template_58 = 2132020123;
    public static int template_59 = 2132020124;
    public static int template_6 = 2132020125;
    public static int template_60 = 2132020126;
    public static int template_61 = 2132020127;
    public static int template_62 = 2132020128;
    public static int template_63 = 2132020129;
    public static int template_64 = 2132020130;
    public static int template_65 = 2132020131;
    public static int template_67 = 2132020132;
    public static int template_68 = 2132020133;
    public static int template_69 = 2132020134;
    public static int template_7 = 2132020135;
    public static int template_70 = 2132020136;
    public static int template_71 = 2132020137;
    public static int template_72 = 2132020138;
    public static int template_73 = 2132020139;
    public static int template_74 = 2132020140;
    public static int template_76 = 2132020141;
    public static int template_77 = 2132020142;
    public static int template_78 = 2132020143;
    public static int template_79 = 2132020144;
    public static int template_8 = 2132020145;
    public static int template_80 = 2132020146;
    public static int template_81 = 2132020147;
    public static int template_82 = 2132020148;
    public static int template_83 = 2132020149;
    public static int template_9 = 2132020150;

    /**
     * The video encode and format fields hold 2132020162 to 2132020165, eleven above template_9.
     * Encode types come before formats, because "encode" sorts before "format".
     */
    public static int video_encode_type_h264 = 2132020162;
    public static int video_encode_type_h265 = 2132020163;
    public static int video_format_avi = 2132020164;
    public static int video_format_mp4 = 2132020165;

    /**
     * The numbered voice_assistant fields begin at voice_assistant_10, 2132020166. No field has
     * suffix 1 to 4 or 11, and voice_assistant_5 sits at 2132020205, after voice_assistant_49.
     */
    public static int voice_assistant_10 = 2132020166;
    public static int voice_assistant_12 = 2132020167;
    public static int voice_assistant_13 = 2132020168;
    public static int voice_assistant_14 = 2132020169;
    public static int voice_assistant_15 = 2132020170;
    public static int voice_assistant_16 = 2132020171;
    public static int voice_assistant_17 = 2132020172;
    public static int voice_assistant_18 = 2132020173;
    public static int voice_assistant_19 = 2132020174;
    public static int voice_assistant_20 = 2132020175;
    public static int voice_assistant_21 = 2132020176;
    public static int voice_assistant_22 = 2132020177;
    public static int voice_assistant_23 = 2132020178;
    public static int voice_assistant_24 = 2132020179;
    public static int voice_assistant_25 = 2132020180;
    public static int voice_assistant_26 = 2132020181;
    public static int voice_assistant_27 = 2132020182;
    public static int voice_assistant_28 = 2132020183;
    public static int voice_assistant_29 = 2132020184;
    public static int voice_assistant_30 = 2132020185;
    public static int voice_assistant_31 = 2132020186;
    public static int voice_assistant_32 = 2132020187;
    public static int voice_assistant_33 = 2132020188;
    public static int voice_assistant_34 = 2132020189;
    public static int voice_assistant_35 = 2132020190;
    public static int voice_assistant_36 = 2132020191;
    public static int voice_assistant_37 = 2132020192;
    public static int voice_assistant_38 = 2132020193;
    public static int voice_assistant_39 = 2132020194;
    public static int voice_assistant_40 = 2132020195;
    public static int voice_assistant_41 = 2132020196;
    public static int voice_assistant_42 = 2132020197;
    public static int voice_assistant_43 = 2132020198;
    public static int voice_assistant_44 = 2132020199;
    public static int voice_assistant_45 = 2132020200;
    public static int voice_assistant_46 = 2132020201;
    public static int voice_assistant_47 = 2132020202;
    public static int voice_assistant_48 = 2132020203;
    public static int voice_assistant_49 = 2132020204;
    public static int voice_assistant_5 = 2132020205;
    public static int voice_assistant_50 = 2132020206;
    public static int voice_assistant_51 = 2132020207;
    public static int voice_assistant_52 = 2132020208;
    /**
     * voice_assistant_54 follows voice_assistant_52 at 2132020209, because no voice_assistant_53
     * is declared. voice_assistant_78 is skipped in the same way further down.
     */
    public static int voice_assistant_54 = 2132020209;
    public static int voice_assistant_55 = 2132020210;
    public static int voice_assistant_56 = 2132020211;
    public static int voice_assistant_57 = 2132020212;
    public static int voice_assistant_58 = 2132020213;
    public static int voice_assistant_59 = 2132020214;
    public static int voice_assistant_6 = 2132020215;
    public static int voice_assistant_60 = 2132020216;
    public static int voice_assistant_61 = 2132020217;
    public static int voice_assistant_62 = 2132020218;
    public static int voice_assistant_63 = 2132020219;
    public static int voice_assistant_64 = 2132020220;
    public static int voice_assistant_65 = 2132020221;
    public static int voice_assistant_66 = 2132020222;
    public static int voice_assistant_67 = 2132020223;
    public static int voice_assistant_68 = 2132020224;
    public static int voice_assistant_69 = 2132020225;
    public static int voice_assistant_7 = 2132020226;
    public static int voice_assistant_70 = 2132020227;
    public static int voice_assistant_71 = 2132020228;
    public static int voice_assistant_72 = 2132020229;
    public static int voice_assistant_73 = 2132020230;
    public static int voice_assistant_74 = 2132020231;
    public static int voice_assistant_75 = 2132020232;
    public static int voice_assistant_76 = 2132020233;
    public static int voice_assistant_77 = 2132020234;
    public static int voice_assistant_79 = 2132020235;
    public static int voice_assistant_8 = 2132020236;
    public static int voice_assistant_80 = 2132020237;
    public static int voice_assistant_81 = 2132020238;
    public static int voice_assistant_82 = 2132020239;
    public static int voice_assistant_83 = 2132020240;
    public static int voice_assistant_84 = 2132020241;
    public static int voice_assistant_85 = 2132020242;
    public static int voice_assistant_9 = 2132020243;
    /**
     * voice_assistant_agreement_middle follows voice_assistant_9 at 2132020244, because digits
     * sort before letters. The named voice_assistant fields then run to welcome_msg at 2132020252.
     */
    public static int voice_assistant_agreement_middle = 2132020244;
    public static int voice_assistant_agreement_suffix = 2132020245;
    public static int voice_assistant_analyze_log = 2132020246;
    public static int voice_assistant_chip_1 = 2132020247;
    public static int voice_assistant_chip_2 = 2132020248;
    public static int voice_assistant_chip_3 = 2132020249;
    public static int voice_assistant_chip_4 = 2132020250;
    public static int voice_assistant_exit = 2132020251;
    public static int voice_assistant_welcome_msg = 2132020252;
    /**
     * The voice_image fields come after every voice_assistant name because 'i' sorts after 'a'.
     * voice_navigation_navigating follows them at 2132020256.
     */
    public static int voice_image_checking_size = 2132020253;
    public static int voice_image_selection_changed = 2132020254;
    public static int voice_image_size_unavailable = 2132020255;
    public static int voice_navigation_navigating = 2132020256;
    /**
     * web_pano_1 to 3, at 2132020257 to 2132020259, hold the highest literals in the class.
     */
    public static int web_pano_1 = 2132020257;
    public static int web_pano_2 = 2132020258;
    public static int web_pano_3 = 2132020259;
    /**
     * Strings of the cast library, read from R: they stand outside the value order described above.
     */
    public static int cast_closed_captions = R.string.cast_closed_captions;
    /**
     * This field takes whatever R.string.cast_closed_captions_unavailable holds when this class is
     * initialized, so it always equals that entry. Its place after the literal fields tells
     * nothing about its value.
     */
    public static int cast_closed_captions_unavailable = R.string.cast_closed_captions_unavailable;
    /** The sky finder guide's title and text (values/strings-r5cap.xml). */
    public static int guide_sky_finder_1 = com.belrorel.dwarflab.R.string.guide_sky_finder_1;
    /**
     * These two fields name R with a full package, unlike the cast fields, which use the simple
     * name R. So they read another package's R class. Like the cast fields, they take their values
     * at class initialization and need not follow the rising order of the literals above.
     */
    public static int guide_sky_finder_2 = com.belrorel.dwarflab.R.string.guide_sky_finder_2;
}
