/*
 * Defines the fixed set of chat panel actions, each with a Chinese display title and an icon id
 * from the app's mipmap resources. Each constant declares its own class body that overrides
 * getTitle and getIconResId with literal values. Callers therefore read the label and icon
 * straight from the constant they hold. Nothing here holds mutable state, and every constant
 * replaces both base getters.
 */
package com.mitera.bradelia.module.contacts.entity;

import com.mitera.bradelia.R;

/**
 * Declaration order fixes ordinal() and the order that values() returns. Inserting or moving a
 * constant shifts the ordinal of every later one, so anything stored by ordinal would then map to
 * a different item.
 */
public enum PanItemType {

    /**
     * The title reads "Open camera". Like every constant here, this one has its own class body, so
     * getClass() returns an anonymous subclass. Use getDeclaringClass() when the enum type itself
     * is needed.
     */
    TYPE_OPEN_CAMERA() {
        private static final long serialVersionUID = -1L;

        @Override
        public String getTitle() {
            return "打开相机";
        }

        @Override
        public int getIconResId() {
            return R.mipmap.ic_camera_shot;
        }
    },
    TYPE_OPEN_GALLERY() {
        private static final long serialVersionUID = -1L;

        @Override
        public String getTitle() {
            return "打开图库";
        }

        @Override
        public int getIconResId() {
            return R.mipmap.ic_gallery_select;
        }
    },
    TYPE_FRIEND_RECOMMEND() {
        private static final long serialVersionUID = -1L;

        @Override
        public String getTitle() {
            return "转发牛人";
        }

        @Override
        public int getIconResId() {
            return R.mipmap.ic_transfer_geek;
        }
    },
    /**
     * Its title reads "Quick reply", so code that picks behaviour should switch on the constant
     * rather than on the displayed label.
     */
    TYPE_ANNEX_RESUME() {
        private static final long serialVersionUID = -1L;

        @Override
        public String getTitle() {
            return "快捷回复";
        }

        @Override
        public int getIconResId() {
            return R.mipmap.ic_annex_resume;
        }
    },
    TYPE_RED_ENVELOPE() {
        private static final long serialVersionUID = -1L;

        @Override
        public String getTitle() {
            return "发红包";
        }

        @Override
        public int getIconResId() {
            return R.mipmap.ic_red_envelope;
        }
    },
    TYPE_CHANGE_JOB() {
        private static final long serialVersionUID = -1L;

        @Override
        public String getTitle() {
            return "更换职位";
        }

        @Override
        public int getIconResId() {
            return R.mipmap.ic_change_position_chat;
        }
    },
    TYPE_AUDIO() {
        private static final long serialVersionUID = -1L;

        @Override
        public String getTitle() {
            return "语音";
        }

        @Override
        public int getIconResId() {
            return R.mipmap.ic_voice_chat;
        }
    },
    TYPE_VIDEO_RESUME() {
        private static final long serialVersionUID = -1L;

        @Override
        public String getTitle() {
            return "视频简历";
        }

        @Override
        public int getIconResId() {
            return R.mipmap.ic_resume_video;
        }
    },
    TYPE_ASK() {
        private static final long serialVersionUID = -1L;

        @Override
        public String getTitle() {
            return "提问";
        }

        @Override
        public int getIconResId() {
            return R.mipmap.ic_common_ask;
        }
    },
    TYPE_SHARE_POSITION() {
        private static final long serialVersionUID = -1L;

        @Override
        public String getTitle() {
            return "分享职位";
        }

        @Override
        public int getIconResId() {
            return R.mipmap.ic_share_resume;
        }
    },
    TYPE_SHARE_RESUME() {
        private static final long serialVersionUID = -1L;

        @Override
        public String getTitle() {
            return "分享简历";
        }

        @Override
        public int getIconResId() {
            return R.mipmap.ic_share_position;
        }
    },
    TYPE_VIDEO_INTERVIEW() {
        private static final long serialVersionUID = -1L;

        @Override
        public String getTitle() {
            return "视频通话";
        }

        @Override
        public int getIconResId() {
            return R.mipmap.ic_video_interview;
        }
    },
    TYPE_AUDIO_INTERVIEW() {
        private static final long serialVersionUID = -1L;

        @Override
        public String getTitle() {
            return "语音通话";
        }

        @Override
        public int getIconResId() {
            return R.mipmap.ic_audio_interview;
        }
    },
    TYPE_SMS_NOTIFY() {
        private static final long serialVersionUID = -1L;

        @Override
        public String getTitle() {
            return "短信通知";
        }

        @Override
        public int getIconResId() {
            return R.mipmap.ic_sms_notify;
        }
    },
    /**
     * The title reads "Picture", and the icon is the same one TYPE_OPEN_GALLERY returns. Icon ids
     * therefore do not identify an item uniquely, so compare constants instead.
     */
    TYPE_OPEN_CAMERA_AND_PHOTO() {
        private static final long serialVersionUID = -1L;

        @Override
        public String getTitle() {
            return "图片";
        }

        @Override
        public int getIconResId() {
            return R.mipmap.ic_gallery_select;
        }
    },
    TYPE_SEND_LOCATION() {
        private static final long serialVersionUID = -1L;

        @Override
        public String getTitle() {
            return "发送位置";
        }

        @Override
        public int getIconResId() {
            return R.mipmap.ic_chat_send_location;
        }
    },
    TYPE_RECORD_NOTICE() {
        private static final long serialVersionUID = -1L;

        @Override
        public String getTitle() {
            return "录用通知";
        }

        @Override
        public int getIconResId() {
            return R.mipmap.ic_record_notice;
        }
    },
    /**
     * The title reads "Schedule". The semicolon after this body ends the constant list, and the
     * shared members follow it.
     */
    TYPE_SCHEDULE() {
        private static final long serialVersionUID = -1L;

        @Override
        public String getTitle() {
            return "日程";
        }

        @Override
        public int getIconResId() {
            return R.mipmap.ic_panitem_schedule;
        }
    };

    /**
     * No constructor or constant assigns these fields, so they keep their defaults of null and 0.
     * Because every constant overrides both getters, these defaults are not what callers receive.
     */
    private String title;
    private int iconResId;


    /**
     * This base version only returns the field. Each constant's override supplies its literal
     * label instead.
     */
    public String getTitle() {
        return title;
    }

    /**
     * The result is an R.mipmap resource id, resolved at compile time. As with getTitle, each
     * constant overrides this method.
     */
    public int getIconResId() {
        return iconResId;
    }
}
