/*
 * Serves two single-argument callbacks behind one Function1: a seek handler fed a Float, and a
 * report-list builder fed a LazyListScope. Each constructor fixes kind, so the overload chosen at
 * creation decides which path invoke takes.
 */
package cn.bravovio.learn.ui.components;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModel;

import cn.bravovio.learn.viewmodel.GlobalAudioViewModel;
import cn.bravovio.learn.viewmodel.ReportViewModel;

import kotlin.jvm.functions.Function1;

/**
 * Lambda 类，实现 Function1 接口，用于多种回调事件处理。
 *
 * <p>按 kind 分发：
 * <ul>
 *   <li>kind=0: 进度回调 → seekToFraction</li>
 *   <li>其他: 举报弹窗列表构建 → populateReportTypes</li>
 * </ul>
 */
public final class VolumeOrReportHandler implements Function1 {
    public final int kind;
    public final State state;
    public final ViewModel viewModel;

    public VolumeOrReportHandler(State state, ReportViewModel viewModel) {
        this.kind = 1;
        this.state = state;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            // The argument is cast to Float and unboxed, so a null or non-Float value throws
            // instead of seeking.
            case 0: return GlobalAudioControlBarKt$GlobalAudioControlBar$9.seekToFraction((GlobalAudioViewModel) viewModel, state, ((Float) obj).floatValue());
            default: return ReportDialogKt$ReportDialog$6.populateReportTypes(state, (ReportViewModel) viewModel, (LazyListScope) obj);
        }
    }

    /**
     * Builds the kind 0 seek variant; its parameters come view model first, the reverse of the
     * report constructor.
     */
    public VolumeOrReportHandler(GlobalAudioViewModel viewModel, State state) {
        this.kind = 0;
        this.viewModel = viewModel;
        this.state = state;
    }
}
