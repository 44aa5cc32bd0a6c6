/*
 * Data model for version-check results. Update requests UpdateInfo directly and reads its
 * version_id, change_log, download_url and must_update; UpdateInfoPo wraps one UpdateInfo in data.
 */
package com.telrevo.wuhan.business.update;

import com.telrevo.wuhan.framework.data.BasePo;

public class UpdateInfoPo extends BasePo {
    public UpdateInfo data;
    public static class UpdateInfo extends BasePo {
        public String created_at;
        public String change_log;
        public String type;
        public String filesize;
        public String download_url;
        public String version_id;
        public String id;
        public boolean must_update;
        public String updated_at;
        public String download_size;
    }
}
