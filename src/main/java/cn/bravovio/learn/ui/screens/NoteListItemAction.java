package cn.bravovio.learn.ui.screens;

import cn.bravovio.learn.viewmodel.NoteListViewModelV2;

import kotlin.jvm.functions.Function0;

/**
 * Lambda 类，实现 Function0 接口，根据不同 kind 分发到 NotePlayListScreenV2Kt 中对应的 lambda 逻辑。
 * <ul>
 *   <li>kind=0: logCacheStats</li>
 *   <li>其他: dismissError</li>
 * </ul>
 */
public final class NoteListItemAction implements Function0 {
    /**
     * 0 logs cache statistics. Every other value dismisses the error, so an unexpected kind
     * dismisses it without notice.
     */
    public final int kind;
    public final NoteListViewModelV2 viewModel;

    public NoteListItemAction(NoteListViewModelV2 viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return NotePlayListScreenV2Kt$NotePlayListScreenV2$4$3.logCacheStats(viewModel);
            default: return NotePlayListScreenV2Kt$NotePlayListScreenV2$5$1$1$1.dismissError(viewModel);
        }
    }
}
