/*
 * Reply bean whose data is a list of items. Each item holds ids, a name, an isRequired flag, app
 * and authority ids, and creator and updator names, ids and time strings.
 */
package com.teltavia.wuxi.response;

import java.util.ArrayList;

public class WzAdd_back  extends AllBackData{
    public ArrayList<WzAdditem> data;
    public class   WzAdditem{
        public int id;
        public String name;
        public int isRequired;
        public int appId;
        public String creator;
        public int creatorId;
        public String updator;
        public int updatorId;
        public String createTime;
        public String updateTime;
        public int appAuthorityId;
    }
}
