package com.teltavia.wuxi.dataclass;

/**
 * The shell's name for the share dialog's data: the share component's bean, which
 * BaseTools.openShareDialog takes.
 */
public class ShareDialogBean extends com.alrilia.umengsharecomponent.entity.ShareDialogBean {
}
