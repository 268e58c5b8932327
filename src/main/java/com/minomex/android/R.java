package com.minomex.android;

public final class R {
    private R() {
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_bootstrap = 2131427356;
    }

    public static final class drawable {
        private drawable() {
        }

        /** 控制台图标. */
        public static int console_icon = 2131165271;

        /** 新手引导图片：崩溃日志步骤. */
        public static int onboarding_crash_logs = 2131165291;

        /** 新手引导图片：第一次启动. */
        public static int onboarding_first_launch = 2131165292;

        /** 新手引导图片：游戏. */
        public static int onboarding_game = 2131165293;

        /** 新手引导图片：权限. */
        public static int onboarding_permission = 2131165294;

        /** 新手引导图片：故障排除. */
        public static int onboarding_troubleshooting = 2131165295;

        /** 新手引导图片：欢迎界面. */
        public static int onboarding_welcome = 2131165296;

        /** 赞助码图片. */
        public static int sponsor_code = 2131165297;
    }

    public static final class id {
        private id() {
        }

        public static int progressBar = 2131230851;
        public static int tvDetail = 2131230911;
        public static int tvPackage = 2131230912;
        public static int tvStep = 2131230913;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131492864;
        public static int ic_launcher_foreground = 2131492865;
        public static int ic_launcher_round = 2131492866;
    }

    public static final class color {
        private color() {
        }

        public static int ic_launcher_background = 2131034165;
    }

    public static final class xml {
        private xml() {
        }

        public static int file_paths = 2131755008;
    }

    public static final class style {
        private style() {
        }

        public static int BaseUnityTheme = 2131624097;
        public static int Theme_MinoMex_Launcher = 2131624207;
        public static int UnityThemeSelector = 2131624217;
    }

    public static final class string {
        private string() {
        }

        /** 关于页面：联系方式. */
        public static int about_contact = 2131558427;

        /** 联系方式的说明文字. */
        public static int about_contact_desc = 2131558428;

        /** 致谢条目. */
        public static int about_credits = 2131558429;

        /** 致谢条目的描述文字. */
        public static int about_credits_desc = 2131558430;

        /** 关于页面的应用简介. */
        public static int about_description = 2131558431;

        /** 开发者名称列表. */
        public static int about_dev_names = 2131558432;

        /** "开发者" 分区标题. */
        public static int about_dev_section = 2131558433;

        /** 免责声明内容. */
        public static int about_disclaimer = 2131558434;

        /** 关于页面页脚文字. */
        public static int about_footer = 2131558435;

        /** 官方文档条目. */
        public static int about_official_docs = 2131558436;

        /** 官方文档条目的描述文字. */
        public static int about_official_docs_desc = 2131558437;

        /** 隐私政策条目. */
        public static int about_privacy_policy = 2131558438;

        /** 隐私政策条目的描述文字. */
        public static int about_privacy_policy_desc = 2131558439;

        /** MinoMex 项目描述. */
        public static int about_project_minomex_desc = 2131558440;

        /** MinoMex 项目名称. */
        public static int about_project_minomex_name = 2131558441;

        /** MinoMex.Android 项目描述. */
        public static int about_project_bepinexandroid_desc = 2131558442;

        /** MinoMex.Android 项目名称. */
        public static int about_project_bepinexandroid_name = 2131558443;

        /** "Cpp2Il" 项目描述. */
        public static int about_project_cpp2il_desc = 2131558444;

        /** Cpp2Il 项目名称. */
        public static int about_project_cpp2il_name = 2131558445;

        /** "Dobby" 项目描述. */
        public static int about_project_dobby_desc = 2131558446;

        /** Dobby 项目名称. */
        public static int about_project_dobby_name = 2131558447;

        /** ".NET Runtime" 项目描述. */
        public static int about_project_dotnet_desc = 2131558448;

        /** ".NET Runtime" 项目名称. */
        public static int about_project_dotnet_name = 2131558449;

        /** "FusionCore" 项目描述. */
        public static int about_project_fusioncore_desc = 2131558450;

        /** FusionCore 项目名称. */
        public static int about_project_fusioncore_name = 2131558451;

        /** "NextBep" 项目描述. */
        public static int about_project_nextbep_desc = 2131558452;

        /** NextBep 项目名称. */
        public static int about_project_nextbep_name = 2131558453;

        /** "OpenSSL" 项目描述. */
        public static int about_project_openssl_desc = 2131558454;

        /** OpenSSL 项目名称. */
        public static int about_project_openssl_name = 2131558455;

        /** Pine 项目描述. */
        public static int about_project_pine_desc = 2131558456;

        /** Pine 项目名称. */
        public static int about_project_pine_name = 2131558457;

        /** 项目分区标题. */
        public static int about_projects_section = 2131558458;

        /** 赞助分区标题. */
        public static int about_sponsor = 2131558459;

        /** 赞助码的说明文字. */
        public static int about_sponsor_code_desc = 2131558460;

        /** 赞助分区的描述文字. */
        public static int about_sponsor_desc = 2131558461;

        /** 赞助提醒文案. */
        public static int about_sponsor_note = 2131558462;

        /** 赞助打赏条目. */
        public static int about_sponsor_tipping = 2131558463;

        /** 关于页面的标题. */
        public static int about_title = 2131558464;

        /** MinoMex 项目链接. */
        public static int about_url_minomex = 2131558465;

        /** MinoMex.Android 项目链接. */
        public static int about_url_bepinexandroid = 2131558466;

        /** Cpp2Il 项目链接. */
        public static int about_url_cpp2il = 2131558467;

        /** Dobby 项目链接. */
        public static int about_url_dobby = 2131558468;

        /** .NET Runtime 项目链接. */
        public static int about_url_dotnet = 2131558469;

        /** FusionCore 项目链接. */
        public static int about_url_fusioncore = 2131558470;

        /** NextBep 项目链接. */
        public static int about_url_nextbep = 2131558471;

        /** OpenSSL 项目链接. */
        public static int about_url_openssl = 2131558472;

        /** Pine 项目链接. */
        public static int about_url_pine = 2131558473;

        /** 版本行标签. */
        public static int about_version = 2131558474;

        /** 重启游戏对话框的消息. */
        public static int animation_restart_message = 2131558476;

        /** "立即重启" 按钮文本. */
        public static int animation_restart_now = 2131558477;

        /** 重启游戏对话框标题. */
        public static int animation_restart_title = 2131558478;

        /** 应用名称. */
        public static int app_name = 2131558479;

        /** 应用标语. */
        public static int app_tagline = 2131558480;

        /** 应用列表权限不足时的提示文字. */
        public static int applist_permission_settings_hint = 2131558481;

        /** 通用返回按钮文本. */
        public static int back = 2131558483;

        /** 引导过程中的下载进度消息. */
        public static int bootstrap_download_progress = 2131558484;

        /** 引导步骤：复制资源. */
        public static int bootstrap_status_copy_assets = 2131558485;

        /** 引导步骤：检测版本. */
        public static int bootstrap_status_detecting_version = 2131558486;

        /** 引导步骤：下载 libunity. */
        public static int bootstrap_status_downloading_libunity = 2131558487;

        /** 引导步骤：出错. */
        public static int bootstrap_status_error = 2131558488;

        /** 引导步骤：解压运行时. */
        public static int bootstrap_status_extracting_runtime = 2131558489;

        /** 引导步骤：安装 hook. */
        public static int bootstrap_status_installing_hooks = 2131558490;

        /** 引导步骤：启动. */
        public static int bootstrap_status_launching = 2131558491;

        /** 引导步骤：准备中. */
        public static int bootstrap_status_preparing = 2131558492;

        /** 引导步骤：准备 Unity 库. */
        public static int bootstrap_status_preparing_unity_libraries = 2131558493;

        /** 引导步骤：注册库. */
        public static int bootstrap_status_registering_libraries = 2131558494;

        /** 引导页面的主标题. */
        public static int bootstrap_title = 2131558495;

        /** Bridge Mods 空状态. */
        public static int bridge_mods_empty = 2131558496;

        /** Bridge Mods 悬浮按钮. */
        public static int bridge_mods_fab = 2131558497;

        /** Bridge Mods 面板的收起按钮. */
        public static int bridge_mods_minimize = 2131558498;

        /** Bridge Mods 面板标题. */
        public static int bridge_mods_title = 2131558499;

        /** 清除 libunity 缓存完成的消息. */
        public static int clear_libunity_done = 2131558507;

        /** 没有 libunity 缓存可清除时的消息. */
        public static int clear_libunity_none = 2131558508;

        /** 通用关闭按钮文本. */
        public static int close = 2131558509;

        /** 操作引导：完成按钮. */
        public static int coach_done = 2131558512;

        /** 操作引导：导出日志说明. */
        public static int coach_export_logs_body = 2131558513;

        /** 操作引导：导出日志标题. */
        public static int coach_export_logs_title = 2131558514;

        /** 操作引导：启动说明. */
        public static int coach_launch_body = 2131558515;

        /** 操作引导：启动标题. */
        public static int coach_launch_title = 2131558516;

        /** 操作引导：模组包操作说明. */
        public static int coach_modpack_actions_body = 2131558517;

        /** 操作引导：模组包操作标题. */
        public static int coach_modpack_actions_title = 2131558518;

        /** 操作引导：模组包卡片说明. */
        public static int coach_modpack_card_body = 2131558519;

        /** 操作引导：模组包卡片标题. */
        public static int coach_modpack_card_title = 2131558520;

        /** 操作引导：Vanilla 分区说明. */
        public static int coach_modpack_vanilla_body = 2131558521;

        /** 操作引导：Vanilla 分区标题. */
        public static int coach_modpack_vanilla_title = 2131558522;

        /** 操作引导：模组包分区说明. */
        public static int coach_modpacks_body = 2131558523;

        /** 操作引导：模组包分区标题. */
        public static int coach_modpacks_title = 2131558524;

        /** 下一步按钮. */
        public static int coach_next = 2131558525;

        /** 操作引导：存档分区说明. */
        public static int coach_saves_body = 2131558526;

        /** 操作引导：存档分区标题. */
        public static int coach_saves_title = 2131558527;

        /** 跳过按钮. */
        public static int coach_skip = 2131558528;

        /** 离开编辑器的丢弃未保存编辑确认. */
        public static int config_editor_discard_msg = 2131558529;

        /** 离开编辑器的丢弃未保存编辑标题. */
        public static int config_editor_discard_title = 2131558530;

        /** 未找到配置文件的空状态提示. */
        public static int config_editor_no_configs = 2131558531;

        /** 保存按钮. */
        public static int config_editor_save = 2131558532;

        /** 保存配置失败错误. */
        public static int config_editor_save_failed = 2131558533;

        /** 配置编辑器标题. */
        public static int config_editor_title = 2131558534;

        /** 未保存更改的标签. */
        public static int config_editor_unsaved = 2131558535;

        /** 确认对话框的取消按钮文本. */
        public static int confirm_cancel = 2131558536;

        /** 清理 MinoMex 确认消息. */
        public static int confirm_clear_minomex_msg = 2131558537;

        /** 清理 MinoMex 确认标题. */
        public static int confirm_clear_minomex_title = 2131558538;

        /** 清理 .NET 确认消息. */
        public static int confirm_clear_dotnet_msg = 2131558539;

        /** 清理 .NET 确认标题. */
        public static int confirm_clear_dotnet_title = 2131558540;

        /** 清理 libunity 确认消息. */
        public static int confirm_clear_libunity_msg = 2131558541;

        /** 清理 libunity 确认标题. */
        public static int confirm_clear_libunity_title = 2131558542;

        /** 复制资源确认消息. */
        public static int confirm_copy_resources_msg = 2131558543;

        /** 复制资源确认标题. */
        public static int confirm_copy_resources_title = 2131558544;

        /** 确认对话框的删除按钮文本. */
        public static int confirm_delete = 2131558545;

        /** 是/否确认的否按钮文本. */
        public static int confirm_no = 2131558546;

        /** 确认对话框的确定按钮文本. */
        public static int confirm_ok = 2131558547;

        /** 是/否确认的是按钮文本. */
        public static int confirm_yes = 2131558548;

        /** 崩溃对话框：MinoMex. */
        public static int crash_minomex = 2131558549;

        /** 崩溃对话框复制按钮文本. */
        public static int crash_copy = 2131558550;

        /** 崩溃证据提示. */
        public static int crash_evidence_hint = 2131558551;

        /** 导出日志按钮文本. */
        public static int crash_export_logs = 2131558552;

        /** 崩溃对话框中显示的游戏信息. */
        public static int crash_game_info = 2131558553;

        /** 崩溃提示. */
        public static int crash_hint = 2131558554;

        /** ANR（应用无响应）的崩溃原因标签. */
        public static int crash_reason_anr = 2131558555;

        /** 初始化失败的崩溃原因标签. */
        public static int crash_reason_initialization = 2131558556;

        /** Java 异常的崩溃原因标签. */
        public static int crash_reason_java = 2131558557;

        /** 崩溃原因的前缀标签. */
        public static int crash_reason_label = 2131558558;

        /** 托管异常的崩溃原因标签. */
        public static int crash_reason_managed = 2131558559;

        /** 内存不足的崩溃原因标签. */
        public static int crash_reason_memory = 2131558560;

        /** 原生崩溃的崩溃原因标签. */
        public static int crash_reason_native = 2131558561;

        /** 资源加载失败的崩溃原因标签. */
        public static int crash_reason_resource = 2131558562;

        /** 进程被信号终止时的崩溃原因标签. */
        public static int crash_reason_signal = 2131558563;

        /** 未知崩溃原因的标签. */
        public static int crash_reason_unknown = 2131558564;

        /** 崩溃信号行. */
        public static int crash_signal = 2131558565;

        /** 崩溃对话框的标题. */
        public static int crash_title = 2131558566;

        /** 通用删除按钮文本. */
        public static int delete = 2131558569;

        /** 完成按钮文本. */
        public static int done = 2131558570;

        /** 通用错误文本. */
        public static int error = 2131558572;

        /** 解压中提示消息. */
        public static int extracting = 2131558573;

        /** 框架已就绪的状态消息. */
        public static int framework_ready = 2131558574;

        /** 设置失败状态后显示的重试按钮文本. */
        public static int framework_retry = 2131558575;

        /** 框架设置中的状态消息. */
        public static int framework_setting_up = 2131558576;

        /** 框架设置失败消息. */
        public static int framework_setup_failed = 2131558577;

        /** 因权限导致框架设置失败的消息. */
        public static int framework_setup_failed_permission = 2131558578;

        /** "管理存档" 按钮文本. */
        public static int game_manage_saves = 2131558579;

        /** "管理存档" 按钮描述. */
        public static int game_manage_saves_desc = 2131558580;

        /** 导入文件失败的消息. */
        public static int import_failed = 2131558581;

        /** 导入 mod 文件按钮. */
        public static int import_mod = 2131558582;

        /** 已安装 mod(模组) 列表的标题. */
        public static int installed_mods = 2131558585;

        /** 阿拉伯语语言选项.  */
        public static int lang_arabic = 2131558586;

        /** 埃及阿拉伯语语言选项.  */
        public static int lang_arabic_eg = 2131558587;

        /** 沙特阿拉伯语语言选项.  */
        public static int lang_arabic_sa = 2131558588;

        /** 汉语语言选项.  */
        public static int lang_chinese = 2131558589;

        /** 繁体汉语语言选项.  */
        public static int lang_chinese_tw = 2131558590;

        /** 荷兰语语言选项.  */
        public static int lang_dutch = 2131558591;

        /** 英语语言选项.  */
        public static int lang_english = 2131558592;

        /** 法语语言选项.  */
        public static int lang_french = 2131558593;

        /** 德语语言选项.  */
        public static int lang_german = 2131558594;

        /** 语言资源不完整时的说明.  */
        public static int lang_incomplete_message = 2131558595;

        /** 语言资源不完整时的标题.  */
        public static int lang_incomplete_title = 2131558596;

        /** 印度尼西亚语语言选项.  */
        public static int lang_indonesian = 2131558597;

        /** 意大利语语言选项.  */
        public static int lang_italian = 2131558598;

        /** 日语语言选项.  */
        public static int lang_japanese = 2131558599;

        /** 韩语语言选项.  */
        public static int lang_korean = 2131558600;

        /** 马来语语言选项.  */
        public static int lang_malay = 2131558601;

        /** 马拉雅拉姆语语言选项.  */
        public static int lang_malayalam = 2131558602;

        /** 葡萄牙语语言选项.  */
        public static int lang_portuguese = 2131558603;

        /** 巴西葡萄牙语语言选项.  */
        public static int lang_portuguese_br = 2131558604;

        /** 俄语语言选项.  */
        public static int lang_russian = 2131558605;

        /** 西班牙语语言选项.  */
        public static int lang_spanish = 2131558606;

        /** 默认跟随系统语言选项.  */
        public static int lang_system = 2131558607;

        /** 泰语语言选项.  */
        public static int lang_thai = 2131558608;

        /** 土耳其语语言选项.  */
        public static int lang_turkish = 2131558609;

        /** 乌克兰语语言选项.  */
        public static int lang_ukrainian = 2131558610;

        /** 威尼斯语语言选项.  */
        public static int lang_venetian = 2131558611;

        /** 启动按钮. */
        public static int launch = 2131558612;

        /** 游戏启动失败消息. */
        public static int launch_failed = 2131558613;

        /** 启动需要游戏选择消息. */
        public static int launch_no_game = 2131558614;

        /** 启动需等待解压完成时显示的消息. */
        public static int launch_wait_extraction = 2131558615;

        /** 启动需等待模组包切换完成时显示的消息. */
        public static int launch_wait_modpack_switch = 2131558616;

        /** 加载指示器消息. */
        public static int loading = 2131558617;

        /** 自动滚动开关标签. */
        public static int log_auto_scroll = 2131558618;

        /** 自动滚动开关描述. */
        public static int log_auto_scroll_desc = 2131558619;

        /** 清除日志视图中所有行. */
        public static int log_clear = 2131558620;

        /** 提示日志文本已复制到剪贴板. */
        public static int log_copied = 2131558621;

        /** 复制日志按钮. */
        public static int log_copy = 2131558622;

        /** 日志缓冲区为空时显示的空状态消息. */
        public static int log_empty = 2131558623;

        /** 显示所有级别日志行的过滤按钮. */
        public static int log_filter_all = 2131558624;

        /** 仅显示错误日志的过滤按钮. */
        public static int log_filter_errors = 2131558625;

        /** 仅显示警告日志的过滤按钮. */
        public static int log_filter_warnings = 2131558626;

        /** 行号开关标签. */
        public static int log_line_numbers = 2131558627;

        /** 行号开关描述. */
        public static int log_line_numbers_desc = 2131558628;

        /** 日志设置标题. */
        public static int log_settings = 2131558629;

        /** 分享日志按钮. */
        public static int log_share = 2131558630;

        /** 日志窗口标题. */
        public static int log_title = 2131558631;

        /** 日志被截断时的标注. */
        public static int log_truncated = 2131558632;

        /** 自动换行开关标签. */
        public static int log_word_wrap = 2131558633;

        /** 折叠长行的自动换行开关描述. */
        public static int log_word_wrap_desc = 2131558634;

        /** 市场作者筛选：全部. */
        public static int market_all_authors = 2131558701;

        /** 市场：浏览全部. */
        public static int market_browse_all = 2131558702;

        /** 市场类别筛选：全部类别. */
        public static int market_category_all = 2131558703;

        /** 云端下载按钮. */
        public static int market_cloud_download = 2131558704;

        /** 兼容版本标签. */
        public static int market_compatible_version = 2131558705;

        /** 创建时间标签. */
        public static int market_created = 2131558706;

        /** 市场详细面板标题. */
        public static int market_detail = 2131558707;

        /** 标签：类别. */
        public static int market_detail_category = 2131558708;

        /** 详细面板中兼容版本分区标题. */
        public static int market_detail_compatible = 2131558709;

        /** 详细面板中描述分区标题. */
        public static int market_detail_description = 2131558710;

        /** 详细面板中下载分区标题. */
        public static int market_detail_downloads = 2131558711;

        /** 标签：游戏. */
        public static int market_detail_game = 2131558712;

        /** 标签：文件大小. */
        public static int market_detail_size = 2131558713;

        /** 详细面板中标签分区标题. */
        public static int market_detail_tags = 2131558714;

        /** 标签：更新时间. */
        public static int market_detail_updated = 2131558715;

        /** 标签：版本. */
        public static int market_detail_version = 2131558716;

        /** 直接下载已取消的状态说明. */
        public static int market_direct_cancelled = 2131558717;

        /** 直接下载：选择模组包提示. */
        public static int market_direct_choose_modpack = 2131558718;

        /** 直接下载运行失败时的通用状态说明. */
        public static int market_direct_download_failed = 2131558719;

        /** 直接下载：下载中的进度提示. */
        public static int market_direct_downloading = 2131558720;

        /** 直接下载：解压中的状态. */
        public static int market_direct_extracting = 2131558721;

        /** 导入到已有模组包的按钮标签. */
        public static int market_direct_import_existing = 2131558722;

        /** 直接下载导入对话框的说明文字. */
        public static int market_direct_import_message = 2131558723;

        /** 新建一个模组包用于导入的按钮标签. */
        public static int market_direct_import_new = 2131558724;

        /** 直接下载导入对话框标题. */
        public static int market_direct_import_title = 2131558725;

        /** 单个模组导入完成后的状态说明. */
        public static int market_direct_imported_mod = 2131558726;

        /** 模组包导入完成后的状态说明. */
        public static int market_direct_imported_modpack = 2131558727;

        /** 直接下载：导入中的状态. */
        public static int market_direct_importing = 2131558728;

        /** 直接下载需要先选择游戏的提示. */
        public static int market_direct_need_game = 2131558729;

        /** 直接下载没有匹配项的提示. */
        public static int market_direct_no_match = 2131558730;

        /** 直接下载没有可用模组包的提示. */
        public static int market_direct_no_modpacks = 2131558731;

        /** 直接下载后扫描归档文件时的状态提示. */
        public static int market_direct_scanning = 2131558732;

        /** 下载的归档不是支持的模组包或模组时的提示. */
        public static int market_direct_unsupported_archive = 2131558733;

        /** 下载按钮标签. */
        public static int market_download = 2131558734;

        /** 带版本号的下载标签. */
        public static int market_download_with_version = 2131558735;

        /** 下载次数标签. */
        public static int market_downloads_count = 2131558736;

        /** 空状态. */
        public static int market_empty = 2131558737;

        /** 错误状态. */
        public static int market_error = 2131558738;

        /** 探索标签. */
        public static int market_explore = 2131558739;

        /** 过滤"全部". */
        public static int market_filter_all = 2131558740;

        /** 过滤"作者". */
        public static int market_filter_author = 2131558741;

        /** 过滤"推荐". */
        public static int market_filter_featured = 2131558742;

        /** 过滤"模组包". */
        public static int market_filter_modpacks = 2131558743;

        /** 过滤"模组". */
        public static int market_filter_mods = 2131558744;

        /** 筛选前置词. */
        public static int market_filter_preposition = 2131558745;

        /** 热门标签. */
        public static int market_hot = 2131558746;

        /** 安装按钮标签. */
        public static int market_install = 2131558747;

        /** 无可安装版本的提示. */
        public static int market_install_no_version = 2131558748;

        /** 标签：最新版本. */
        public static int market_latest_version = 2131558749;

        /** 模组 ID 标签. */
        public static int market_mod_id = 2131558750;

        /** 无描述. */
        public static int market_no_description = 2131558751;

        /** 无可下载文件. */
        public static int market_no_download = 2131558752;

        /** 无源代码可用时的提示. */
        public static int market_no_source = 2131558753;

        /** 打开链接失败提示. */
        public static int market_open_failed = 2131558754;

        /** 打开链接按钮标签. */
        public static int market_open_link = 2131558755;

        /** 打开视频按钮标签. */
        public static int market_open_video = 2131558756;

        /** 搜索结果数量. */
        public static int market_result_count = 2131558757;

        /** 重试按钮标签. */
        public static int market_retry = 2131558758;

        /** 搜索. */
        public static int market_search = 2131558759;

        /** 搜索作者提示. */
        public static int market_search_author = 2131558760;

        /** 搜索结果标签. */
        public static int market_search_results = 2131558761;

        /** 排序标签. */
        public static int market_sort = 2131558762;

        /** 排序：按创建时间. */
        public static int market_sort_created = 2131558763;

        /** 排序：按下载量. */
        public static int market_sort_downloads = 2131558764;

        /** 排序: "按名称排序". */
        public static int market_sort_name = 2131558765;

        /** 排序：按更新时间. */
        public static int market_sort_updated = 2131558766;

        /** 排序：按浏览量. */
        public static int market_sort_views = 2131558767;

        /** 下载标签页. */
        public static int market_tab_download = 2131558768;

        /** 信息标签页. */
        public static int market_tab_info = 2131558769;

        /** 源码标签页. */
        public static int market_tab_source = 2131558770;

        /** 标签: "模组". */
        public static int market_tag_mod = 2131558771;

        /** 标签: "模组包". */
        public static int market_tag_modpack = 2131558772;

        /** 标签前置词. */
        public static int market_tag_preposition = 2131558773;

        /** 相对时间：天. */
        public static int market_time_days = 2131558774;

        /** 相对时间：小时. */
        public static int market_time_hours = 2131558775;

        /** 时间: "刚刚". */
        public static int market_time_just_now = 2131558776;

        /** 相对时间：分钟. */
        public static int market_time_minutes = 2131558777;

        /** 未知作者. */
        public static int market_unknown_author = 2131558778;

        /** 当前版本标签. */
        public static int market_version_current = 2131558779;

        /** 模组计数标签. */
        public static int mod_count = 2131558780;

        /** 删除模组后 Toast 消息. */
        public static int mod_deleted = 2131558781;

        /** 删除失败. */
        public static int mod_file_browser_delete_failed = 2131558782;

        /** 删除文件操作. */
        public static int mod_file_browser_delete_file = 2131558783;

        /** 删除确认消息. */
        public static int mod_file_browser_delete_message = 2131558784;

        /** 删除确认标题. */
        public static int mod_file_browser_delete_title = 2131558785;

        /** 目录标签. */
        public static int mod_file_browser_directory = 2131558786;

        /** 编辑文件描述. */
        public static int mod_file_browser_edit_file = 2131558787;

        /** 可编辑文件标签. */
        public static int mod_file_browser_editable_file = 2131558788;

        /** 目录为空. */
        public static int mod_file_browser_empty = 2131558789;

        /** 文件不存在. */
        public static int mod_file_browser_missing = 2131558790;

        /** 受保护文件标签. */
        public static int mod_file_browser_protected = 2131558791;

        /** 受保护文件 toast. */
        public static int mod_file_browser_protected_file = 2131558792;

        /** 浏览器标题. */
        public static int mod_file_browser_title = 2131558793;

        /** 不支持的文件类型. */
        public static int mod_file_browser_unsupported_file = 2131558794;

        /** 导入成功的消息. */
        public static int mod_imported = 2131558795;

        /** 模组包操作 Sheet 标题. */
        public static int modpack_actions = 2131558796;

        /** 关闭. */
        public static int modpack_actions_close = 2131558797;

        /** 模组包活动标识. */
        public static int modpack_active = 2131558798;

        /** 从设备添加模组文件. */
        public static int modpack_add_mod = 2131558799;

        /** 添加模组的归档文件提示. */
        public static int modpack_add_mod_archive_hint = 2131558800;

        /** 错误: 模组包已存在. */
        public static int modpack_already_exists = 2131558801;

        /** 浏览模组文件. */
        public static int modpack_browse_mod_files = 2131558802;

        /** 浏览模组目录说明. */
        public static int modpack_browse_mod_files_desc = 2131558803;

        /** 确认删除模组包消息. */
        public static int modpack_confirm_delete_msg = 2131558804;

        /** 确认删除模组包标题. */
        public static int modpack_confirm_delete_title = 2131558805;

        /** 创建模组包. */
        public static int modpack_create = 2131558806;

        /** 提交按钮标签. */
        public static int modpack_create_action = 2131558807;

        /** 创建成功. */
        public static int modpack_created = 2131558808;

        /** 删除. */
        public static int modpack_delete = 2131558809;

        /** 删除成功状态. */
        public static int modpack_deleted = 2131558810;

        /** 编辑菜单项标签. */
        public static int modpack_edit = 2131558811;

        /** 空状态标题. */
        public static int modpack_empty = 2131558812;

        /** 空状态提示. */
        public static int modpack_empty_hint = 2131558813;

        /** 导出菜单项标签. */
        public static int modpack_export = 2131558814;

        /** 取消导出. */
        public static int modpack_export_cancel = 2131558815;

        /** 导出准备中. */
        public static int modpack_export_preparing = 2131558816;

        /** 导出进度描述. */
        public static int modpack_export_progress = 2131558817;

        /** 导出成功状态. */
        public static int modpack_exported = 2131558818;

        /** 游戏版本字段标签. */
        public static int modpack_game_version = 2131558819;

        /** 任意游戏版本选项. */
        public static int modpack_game_version_any = 2131558820;

        /** 游戏版本字段的提示文本. */
        public static int modpack_game_version_hint = 2131558821;

        /** 批量导入时游戏版本不匹配的警告描述. */
        public static int modpack_game_version_mismatch_batch = 2131558822;

        /** 游戏版本不匹配时的继续按钮标签. */
        public static int modpack_game_version_mismatch_continue = 2131558823;

        /** 游戏版本不匹配时的警告描述. */
        public static int modpack_game_version_mismatch_message = 2131558824;

        /** 游戏版本不匹配时的警告标题. */
        public static int modpack_game_version_mismatch_title = 2131558825;

        /** 未设置游戏版本时显示的文本. */
        public static int modpack_game_version_unset = 2131558826;

        /** 模组包游戏版本行的格式. */
        public static int modpack_game_version_value = 2131558827;

        /** 模组包图标字段标签. */
        public static int modpack_icon = 2131558828;

        /** 模组包图标字段的提示文本. */
        public static int modpack_icon_hint = 2131558829;

        /** 导入菜单项标签. */
        public static int modpack_import = 2131558830;

        /** 提交按钮标签. */
        public static int modpack_import_action = 2131558831;

        /** 自动扫描导入选项. */
        public static int modpack_import_auto_scan = 2131558832;

        /** 导入的取消按钮. */
        public static int modpack_import_cancel = 2131558833;

        /** 带数量的导入确认按钮标签. */
        public static int modpack_import_confirm_count = 2131558834;

        /** 导入模组包对话框消息. */
        public static int modpack_import_dialog_message = 2131558835;

        /** 导入模组包对话框标题. */
        public static int modpack_import_dialog_title = 2131558836;

        /** 从其他位置导入菜单项. */
        public static int modpack_import_from_other = 2131558837;

        /** 取消全选按钮. */
        public static int modpack_import_from_other_deselect_all = 2131558838;

        /** 没有可从其他位置导入的内容. */
        public static int modpack_import_from_other_empty = 2131558839;

        /** 从其他位置导入成功的消息. */
        public static int modpack_import_from_other_imported = 2131558840;

        /** 选择模组对话框的说明. */
        public static int modpack_import_from_other_mods_message = 2131558841;

        /** 选择模组对话框标题. */
        public static int modpack_import_from_other_mods_title = 2131558842;

        /** 没有可导入模组的提示. */
        public static int modpack_import_from_other_no_mods = 2131558843;

        /** 全选按钮. */
        public static int modpack_import_from_other_select_all = 2131558844;

        /** 从其他位置导入对话框标题. */
        public static int modpack_import_from_other_title = 2131558845;

        /** 手动导入标签. */
        public static int modpack_import_manual = 2131558846;

        /** 模组包计数标签. */
        public static int modpack_import_pack_count = 2131558847;

        /** 搜索结果数量. */
        public static int modpack_import_result_count = 2131558848;

        /** 搜索无匹配项. */
        public static int modpack_import_search_empty = 2131558849;

        /** 搜索区段标题：模组包. */
        public static int modpack_import_search_modpacks = 2131558850;

        /** 搜索区段标题：模组. */
        public static int modpack_import_search_mods = 2131558851;

        /** 已选数量标签. */
        public static int modpack_import_selected_count = 2131558852;

        /** 导入成功状态. */
        public static int modpack_imported = 2131558853;

        /** 导入中的状态. */
        public static int modpack_importing = 2131558854;

        /** 无效归档消息. */
        public static int modpack_invalid_archive = 2131558855;

        /** 无效文件的错误消息. */
        public static int modpack_invalid_file = 2131558856;

        /** 模组包编辑器中无效模组文件导入的 Toast. */
        public static int modpack_invalid_mod_file = 2131558857;

        /** 模组类别标签. */
        public static int modpack_mod_category = 2131558858;

        /** 模组类别筛选：全部. */
        public static int modpack_mod_category_all = 2131558859;

        /** 批量类别选择：清除类别选项. */
        public static int modpack_mod_category_clear = 2131558860;

        /** 批量类别选择：已有类别. */
        public static int modpack_mod_category_existing = 2131558861;

        /** 类别筛选的输入提示. */
        public static int modpack_mod_category_hint = 2131558862;

        /** 批量类别选择操作按钮. */
        public static int modpack_mod_category_set = 2131558863;

        /** 模组类别筛选：未分类模组. */
        public static int modpack_mod_category_uncategorized = 2131558864;

        /** 模组数量. */
        public static int modpack_mod_count = 2131558865;

        /** 启用/总数模组计数. */
        public static int modpack_mod_count_ratio = 2131558866;

        /** 取消全选模组. */
        public static int modpack_mod_deselect_all = 2131558867;

        /** 状态标签：已禁用. */
        public static int modpack_mod_disabled = 2131558868;

        /** 带数字的禁用模组计数标签. */
        public static int modpack_mod_disabled_count = 2131558869;

        /** 模组显示名称标签. */
        public static int modpack_mod_display_name = 2131558870;

        /** 显示名称输入的提示. */
        public static int modpack_mod_display_name_hint = 2131558871;

        /** 启用模组操作. */
        public static int modpack_mod_enable = 2131558872;

        /** 模组包编辑器中模组 DLL 名称的标签. */
        public static int modpack_mod_file_name = 2131558873;

        /** 下拉菜单项："重命名模组"。 */
        public static int modpack_mod_rename = 2131558874;

        /** 重命名模组失败的提示. */
        public static int modpack_mod_rename_failed = 2131558875;

        /** 全选模组. */
        public static int modpack_mod_select_all = 2131558876;

        /** 排序操作 Sheet 标题. */
        public static int modpack_mod_sort = 2131558877;

        /** 已禁用优先. */
        public static int modpack_mod_sort_disabled_first = 2131558878;

        /** 已启用优先. */
        public static int modpack_mod_sort_enabled_first = 2131558879;

        /** 排序：按文件名. */
        public static int modpack_mod_sort_file = 2131558880;

        /** 排序：按名称. */
        public static int modpack_mod_sort_name = 2131558881;

        /** 模组包名称字段的提示文本. */
        public static int modpack_name_hint = 2131558882;

        /** 模组包没有模组时的提示. */
        public static int modpack_no_mods = 2131558883;

        /** 覆盖确认. */
        public static int modpack_overwrite_confirm = 2131558884;

        /** 新模组包与现有模组包重名时的对话框消息. */
        public static int modpack_overwrite_message = 2131558885;

        /** 重命名菜单项标签. */
        public static int modpack_rename = 2131558886;

        /** 重命名失败状态. */
        public static int modpack_rename_failed = 2131558887;

        /** 扫描未找到 DLL 时的 Toast 消息. */
        public static int modpack_scan_dlls_empty = 2131558888;

        /** 扫描 DLL 导入完成状态. */
        public static int modpack_scan_dlls_imported = 2131558889;

        /** 确认从 DLL 扫描创建模组包的消息. */
        public static int modpack_scan_dlls_message = 2131558890;

        /** DLL 扫描确认对话框标题. */
        public static int modpack_scan_dlls_title = 2131558891;

        /** 扫描下载文件夹按钮标签. */
        public static int modpack_scan_downloads = 2131558892;

        /** 未在下载目录中找到模组包压缩包的提示. */
        public static int modpack_scan_downloads_empty = 2131558893;

        /** 模组包扫描器对话框上的确认按钮（导入）. */
        public static int modpack_scan_downloads_import = 2131558894;

        /** 下载文件夹扫描导入完成状态. */
        public static int modpack_scan_downloads_imported = 2131558895;

        /** 模组包扫描器对话框中确认导入的消息. */
        public static int modpack_scan_downloads_message = 2131558896;

        /** 模组包扫描器对话框上的取消按钮（跳过）. */
        public static int modpack_scan_downloads_skip = 2131558897;

        /** 模组包扫描器对话框标题. */
        public static int modpack_scan_downloads_title = 2131558898;

        /** 返回模组包列表顶部按钮的描述. */
        public static int modpack_scroll_to_top = 2131558899;

        /** 悬浮可拖动滚动条按钮的描述. */
        public static int modpack_scrollbar = 2131558900;

        /** 模组列表清除搜索操作的描述. */
        public static int modpack_search_clear = 2131558901;

        /** 模组列表搜索输入的提示. */
        public static int modpack_search_mods = 2131558902;

        /** 无搜索匹配时的空状态消息. */
        public static int modpack_search_no_results = 2131558903;

        /** 设为当前模组包的按钮标签. */
        public static int modpack_select_active = 2131558904;

        /** 模组包快捷方式操作. */
        public static int modpack_shortcut = 2131558905;

        /** 创建模组包快捷方式按钮. */
        public static int modpack_shortcut_create = 2131558906;

        /** 模组包快捷方式操作描述. */
        public static int modpack_shortcut_desc = 2131558907;

        /** 快捷方式已启用的状态. */
        public static int modpack_shortcut_enabled = 2131558908;

        /** 切换模组包中的状态. */
        public static int modpack_switching = 2131558909;

        /** 目标游戏字段标签. */
        public static int modpack_target_game = 2131558910;

        /** 模组包列表视图的标题. */
        public static int modpack_title = 2131558911;

        /** 原版卡片标题. */
        public static int modpack_vanilla = 2131558912;

        /** 原版卡片描述. */
        public static int modpack_vanilla_desc = 2131558913;

        /** 导航栏标签："关于"。 */
        public static int nav_about = 2131558914;

        /** 导航栏标签："游戏"。 */
        public static int nav_games = 2131558915;

        /** 导航栏标签："市场"。 */
        public static int nav_market = 2131558916;

        /** 导航栏标签："模组包"。 */
        public static int nav_modpacks = 2131558917;

        /** 导航栏标签："设置"。 */
        public static int nav_settings = 2131558918;

        /** 未检测到游戏时的空状态文本. */
        public static int no_games_found = 2131558920;

        /** 未检测到游戏时的提示. */
        public static int no_games_hint = 2131558921;

        /** 没有模组时的提示. */
        public static int no_mods_hint = 2131558922;

        /** 未安装模组时显示的空状态消息. */
        public static int no_mods_installed = 2131558923;

        /** 通用 OK 按钮文本. */
        public static int ok = 2131558925;

        /** 应用列表权限说明. */
        public static int onboarding_applist_permission_body = 2131558926;

        /** 授予应用列表权限的按钮. */
        public static int onboarding_applist_permission_grant = 2131558927;

        /** 已授予应用列表权限的状态. */
        public static int onboarding_applist_permission_granted = 2131558928;

        /** 新手引导导航：返回. */
        public static int onboarding_back = 2131558929;

        /** 新手引导：崩溃日志步骤正文. */
        public static int onboarding_crash_logs_body = 2131558930;

        /** 新手引导步骤：崩溃日志. */
        public static int onboarding_crash_logs_title = 2131558931;

        /** 新手引导导航：完成. */
        public static int onboarding_done = 2131558932;

        /** 新手引导：首次启动步骤正文. */
        public static int onboarding_first_launch_body = 2131558933;

        /** 新手引导步骤：第一次启动. */
        public static int onboarding_first_launch_title = 2131558934;

        /** 找到游戏时的描述. */
        public static int onboarding_game_body_found = 2131558935;

        /** 未找到游戏时的描述. */
        public static int onboarding_game_body_missing = 2131558936;

        /** 扫描游戏时显示的状态. */
        public static int onboarding_game_scanning = 2131558937;

        /** 新手引导步骤：游戏. */
        public static int onboarding_game_title = 2131558938;

        /** 新手引导导航：暂时跳过. */
        public static int onboarding_later = 2131558939;

        /** 新手引导导航：下一步. */
        public static int onboarding_next = 2131558940;

        /** 新手引导：权限步骤正文. */
        public static int onboarding_permission_body = 2131558941;

        /** 权限状态：已授予. */
        public static int onboarding_permission_granted = 2131558942;

        /** 新手引导步骤：权限. */
        public static int onboarding_permission_title = 2131558943;

        /** 新手引导导航：跳过. */
        public static int onboarding_skip = 2131558944;

        /** 新手引导步骤指示器. */
        public static int onboarding_step_of = 2131558945;

        /** 新手引导：故障排除步骤正文. */
        public static int onboarding_troubleshooting_body = 2131558946;

        /** 新手引导步骤：故障排除. */
        public static int onboarding_troubleshooting_title = 2131558947;

        /** 欢迎步骤正文. */
        public static int onboarding_welcome_body = 2131558948;

        /** 新手引导步骤：欢迎. */
        public static int onboarding_welcome_title = 2131558949;

        /** 刷新按钮描述. */
        public static int refresh = 2131558952;

        /** "重新扫描"按钮标签. */
        public static int rescan = 2131558953;

        /** 运行时操作失败的错误摘要. */
        public static int runtime_operation_failed = 2131558954;

        /** ADB backup 命令标签. */
        public static int save_adb_backup_cmd = 2131558955;

        /** ADB restore 命令标签. */
        public static int save_adb_restore_cmd = 2131558956;

        /** ADB 指南步骤 1. */
        public static int save_adb_step1 = 2131558957;

        /** 确认备份已清除的提示. */
        public static int save_backup_cleared = 2131558958;

        /** 清除 G2L 备份按钮. */
        public static int save_clear_g2l = 2131558959;

        /** 清除 L2G 备份按钮. */
        public static int save_clear_l2g = 2131558960;

        /** Toast 确认 ADB 命令已复制. */
        public static int save_command_copied = 2131558961;

        /** Copy 命令按钮. */
        public static int save_copy_command = 2131558962;

        /** 直接访问方式标题. */
        public static int save_direct_title = 2131558963;

        /** 存档为空时的消息. */
        public static int save_empty = 2131558964;

        /** 找到存档时的消息. */
        public static int save_found = 2131558965;

        /** G2L 操作按钮. */
        public static int save_g2l_button = 2131558966;

        /** G2L 内容说明. */
        public static int save_g2l_contents = 2131558967;

        /** G2L 简短描述. */
        public static int save_g2l_desc = 2131558968;

        /** G2L 详细描述. */
        public static int save_g2l_desc_detail = 2131558969;

        /** G2L 完成提示. */
        public static int save_g2l_done = 2131558970;

        /** G2L 失败提示. */
        public static int save_g2l_error = 2131558971;

        /** G2L 备份已存在时显示. */
        public static int save_g2l_exists = 2131558972;

        /** G2L 导入按钮. */
        public static int save_g2l_import_button = 2131558973;

        /** G2L 导入说明. */
        public static int save_g2l_import_desc = 2131558974;

        /** G2L 导入完成提示. */
        public static int save_g2l_import_done = 2131558975;

        /** G2L 导入失败提示. */
        public static int save_g2l_import_error = 2131558976;

        /** G2L 对话框标题. */
        public static int save_g2l_title = 2131558977;

        /** 游戏已启动时的说明. */
        public static int save_game_launched = 2131558978;

        /** 游戏未启动时的说明. */
        public static int save_game_not_launched = 2131558979;

        /** 授予权限按钮. */
        public static int save_grant_permission = 2131558980;

        /** 授予权限的说明. */
        public static int save_grant_permission_desc = 2131558981;

        /** 导入存档失败的提示. */
        public static int save_import_failed = 2131558982;

        /** 没有可导入存档时的提示. */
        public static int save_import_nothing = 2131558983;

        /** 导入存档成功的提示. */
        public static int save_import_success = 2131558984;

        /** L2G 操作按钮. */
        public static int save_l2g_button = 2131558985;

        /** L2G 内容说明. */
        public static int save_l2g_contents = 2131558986;

        /** L2G 简短描述. */
        public static int save_l2g_desc = 2131558987;

        /** L2G 详细描述. */
        public static int save_l2g_desc_detail = 2131558988;

        /** L2G 完成提示. */
        public static int save_l2g_done = 2131558989;

        /** L2G 没有可用存档时的提示. */
        public static int save_l2g_empty = 2131558990;

        /** L2G 失败提示. */
        public static int save_l2g_error = 2131558991;

        /** L2G 导出按钮. */
        public static int save_l2g_export_button = 2131558992;

        /** L2G 导出说明. */
        public static int save_l2g_export_desc = 2131558993;

        /** L2G 导出完成提示. */
        public static int save_l2g_export_done = 2131558994;

        /** L2G 导出失败提示. */
        public static int save_l2g_export_error = 2131558995;

        /** L2G 对话框标题. */
        public static int save_l2g_title = 2131558996;

        /** 提示启动游戏说明. */
        public static int save_launch_game_prompt = 2131558997;

        /** 手动指南：ADB 备选方式. */
        public static int save_manual_adb_alt = 2131558998;

        /** 手动直接访问指南步骤 1. */
        public static int save_manual_direct_step1 = 2131558999;

        /** 手动直接访问指南步骤 2. */
        public static int save_manual_direct_step2 = 2131559000;

        /** 手动直接访问指南步骤 3. */
        public static int save_manual_direct_step3 = 2131559001;

        /** 手动直接访问指南标题. */
        public static int save_manual_direct_title = 2131559002;

        /** 手动指南按钮. */
        public static int save_manual_guide = 2131559003;

        /** 手动 SAF 指南步骤 1. */
        public static int save_manual_saf_step1 = 2131559004;

        /** 手动 SAF 指南步骤 2. */
        public static int save_manual_saf_step2 = 2131559005;

        /** 手动 SAF 指南步骤 3. */
        public static int save_manual_saf_step3 = 2131559006;

        /** 手动 SAF 指南标题. */
        public static int save_manual_saf_title = 2131559007;

        /** 手动 Shizuku 指南步骤 1. */
        public static int save_manual_shizuku_step1 = 2131559008;

        /** 手动 Shizuku 指南步骤 2. */
        public static int save_manual_shizuku_step2 = 2131559009;

        /** 手动 Shizuku 指南标题. */
        public static int save_manual_shizuku_title = 2131559010;

        /** 需要权限时的状态. */
        public static int save_need_permission = 2131559011;

        /** 未找到游戏数据目录. */
        public static int save_not_found = 2131559012;

        /** 权限被拒绝的消息. */
        public static int save_permission_denied = 2131559013;

        /** 权限已授予的消息. */
        public static int save_permission_granted = 2131559014;

        /** 恢复备份确认按钮. */
        public static int save_restore_backup_confirm = 2131559015;

        /** 恢复备份说明. */
        public static int save_restore_backup_desc = 2131559016;

        /** 恢复备份对话框标题. */
        public static int save_restore_backup_title = 2131559017;

        /** SAF 说明. */
        public static int save_saf_hint = 2131559018;

        /** SAF 权限标题. */
        public static int save_saf_title = 2131559019;

        /** 授予 Shizuku 权限按钮. */
        public static int save_shizuku_grant_permission = 2131559020;

        /** Shizuku 说明. */
        public static int save_shizuku_hint = 2131559021;

        /** 安装 Shizuku 按钮. */
        public static int save_shizuku_install = 2131559022;

        /** Shizuku 状态: 未安装. */
        public static int save_shizuku_not_installed = 2131559023;

        /** Shizuku not-installed 状态消息. */
        public static int save_shizuku_not_installed_desc = 2131559024;

        /** Shizuku 状态: 未运行. */
        public static int save_shizuku_not_running = 2131559025;

        /** Shizuku not 运行状态消息. */
        public static int save_shizuku_not_running_desc = 2131559026;

        /** Shizuku 标题. */
        public static int save_shizuku_title = 2131559027;

        /** 重新扫描按钮. */
        public static int scan_again = 2131559028;

        /** 扫描标题. */
        public static int scan_title = 2131559029;

        /** 扫描指示器. */
        public static int scanning = 2131559030;

        /** 设置页面的关于部分. */
        public static int settings_about = 2131559033;

        /** "禁用动画"开关的标签. */
        public static int settings_animation_disabled = 2131559034;

        /** 对"禁用动画"的描述. */
        public static int settings_animation_disabled_desc = 2131559035;

        /** "清除 MinoMex"按钮的标签. */
        public static int settings_clear_minomex = 2131559036;

        /** 对"清除 MinoMex"按钮的描述. */
        public static int settings_clear_minomex_desc = 2131559037;

        /** "清除 .NET"按钮的标签. */
        public static int settings_clear_dotnet = 2131559038;

        /** 对"清除 .NET"按钮的描述. */
        public static int settings_clear_dotnet_desc = 2131559039;

        /** "清除 libunity 缓存"按钮的标签. */
        public static int settings_clear_libunity = 2131559040;

        /** 对"libunity 缓存"按钮的描述. */
        public static int settings_clear_libunity_desc = 2131559041;

        /** "复制资源"按钮的标签. */
        public static int settings_copy_resources = 2131559042;

        /** 对"复制资源"按钮的描述. */
        public static int settings_copy_resources_desc = 2131559043;

        /** 关闭分层 JIT 的开关标签. */
        public static int settings_disable_tiered_jit = 2131559044;

        /** 关闭分层 JIT 开关的描述. */
        public static int settings_disable_tiered_jit_desc = 2131559045;

        /** 设置页中"使用系统色彩"开关的标签. */
        public static int settings_dynamic_color = 2131559046;

        /** "使用系统色彩"开关的描述. */
        public static int settings_dynamic_color_desc = 2131559047;

        /** 设置页中"浮动日志"开关的标签. */
        public static int settings_floating_log = 2131559048;

        /** "浮动日志"开关的描述. */
        public static int settings_floating_log_desc = 2131559049;

        /** "显示浮动 Mod 菜单"开关的标签. */
        public static int settings_floating_mod_menu = 2131559050;

        /** 对"显示浮动 Mod 菜单"开关的描述. */
        public static int settings_floating_mod_menu_desc = 2131559051;

        /** "导入存档"按钮的标签. */
        public static int settings_import_saves = 2131559052;

        /** 对"导入存档"按钮的描述. */
        public static int settings_import_saves_desc = 2131559053;

        /** 游戏内部分的标签. */
        public static int settings_ingame_section = 2131559054;

        /** 语言行标签. */
        public static int settings_language = 2131559055;

        /** "液态玻璃"开关的标签. */
        public static int settings_liquid_glass = 2131559056;

        /** "液态玻璃"开关的描述. */
        public static int settings_liquid_glass_desc = 2131559057;

        /** 设置页中"重新开始引导"按钮的标签. */
        public static int settings_onboarding = 2131559058;

        /** “重新开始引导”的描述. */
        public static int settings_onboarding_desc = 2131559059;

        /** 设置页中"外观"部分的标签. */
        public static int settings_section_appearance = 2131559060;

        /** 设置页中"配置"部分的标签. */
        public static int settings_section_config = 2131559061;

        /** 设置页中"游戏内"部分的标签. */
        public static int settings_section_ingame = 2131559062;

        /** 设置页中"维护"部分的标签. */
        public static int settings_section_maintenance = 2131559063;

        /** 设置页中"游戏存档"部分的标签. */
        public static int settings_section_saves = 2131559064;

        /** 设置页中"主题"列表的标签. */
        public static int settings_theme = 2131559065;

        /** 启动器设置标题. */
        public static int settings_title = 2131559066;

        /** "未剥离 libunity.so"开关的标签. */
        public static int settings_unstripped_libunity = 2131559067;

        /** 对"未剥离 libunity.so"开关的描述. */
        public static int settings_unstripped_libunity_desc = 2131559068;

        /** 分享内容已保存的提示. */
        public static int share_saved = 2131559069;

        /** 权限解释步骤指南. */
        public static int shortcut_permission_guide = 2131559070;

        /** 打开设置按钮. */
        public static int shortcut_permission_open_settings = 2131559071;

        /** 需要快捷方式权限的提示. */
        public static int shortcut_permission_required = 2131559072;

        /** 快捷方式权限对话框标题. */
        public static int shortcut_permission_title = 2131559073;

        /** 授予存储权限的按钮标签. */
        public static int storage_permission_grant = 2131559079;

        /** 存储权限消息. */
        public static int storage_permission_message = 2131559080;

        /** 存储权限标题. */
        public static int storage_permission_title = 2131559081;

        /** 深色主题选项. */
        public static int theme_dark = 2131559085;

        /** 浅色主题选项. */
        public static int theme_light = 2131559086;

        /** 跟随系统主题选项. */
        public static int theme_system = 2131559087;

        /** 更新公告. */
        public static int update_announcement = 2131559090;

        /** 有可用更新的标题. */
        public static int update_available = 2131559091;

        /** 更新拦截消息. */
        public static int update_blocked_message = 2131559092;

        /** 更新拦截标题. */
        public static int update_blocked_title = 2131559093;

        /** 立即更新按钮. */
        public static int update_now = 2131559094;

        /** 跳过更新按钮. */
        public static int update_skip = 2131559095;

        /** 版本信息. */
        public static int update_version_info = 2131559096;

        /** 查看器光标位置. */
        public static int viewer_cursor_position = 2131559097;

        /** 查看器为空时的状态. */
        public static int viewer_empty = 2131559098;

        /** 查看器行号开关标签. */
        public static int viewer_line_numbers = 2131559099;

        /** 行号开关描述. */
        public static int viewer_line_numbers_desc = 2131559100;

        /** 查看器加载中. */
        public static int viewer_loading = 2131559101;

        /** 预览标签. */
        public static int viewer_preview = 2131559102;

        /** 预览文本. */
        public static int viewer_preview_text = 2131559103;

        /** 查看器的设置标题. */
        public static int viewer_settings = 2131559104;

        /** 大文件被截断时显示的文本. */
        public static int viewer_truncated = 2131559105;

        /** 折叠长行开关标签. */
        public static int viewer_word_wrap = 2131559106;

        /** 折叠长行开关描述. */
        public static int viewer_word_wrap_desc = 2131559107;
    }
}
