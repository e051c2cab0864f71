/*
 * Keeps an owner, a State and an extra value, and forwards one argument to a screen handler chosen
 * by kind. That argument is a LazyListScope to fill for the audio playlist or VIP pay list, a
 * Section picked on the note play screen, or a Boolean toggle on the push settings screen.
 */
package cn.bravovio.learn.ui.screens;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import cn.bravovio.learn.model.Section;
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel;
import cn.bravovio.learn.viewmodel.VipPayViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LazyListContentBuilder implements Function1 {
   // Selects which screen lambda invoke() forwards to.
   public final int kind;
   public final Object owner;
   public final State state;
   public final Object extra;

   /**
    * Owner and extra are untyped, so they must match the kind. For example, kind 2 needs a Context
    * as owner and a MutableState as both state and extra.
    */
   public LazyListContentBuilder(Object owner, State state, Object extra, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.state = state;
      this.extra = extra;
   }

   @Override
   public final Object invoke(Object arg) {
      switch(this.kind) {
         case 0:
            return AudioPlaylistScreenKt$AudioPlaylistScreen$3.buildPlaylistItems((List)this.owner, this.state, (Function2)this.extra, (LazyListScope)arg);
         case 1:
            return NotePlayScreenKt$NotePlayScreen$8.onSectionSelected((GlobalAudioViewModel)this.owner, this.state, (MutableState)this.extra, (Section)arg);
         case 2:
            // The argument is unboxed with booleanValue(), so a null argument throws
            // NullPointerException here.
            return PushSettingsScreenKt$PushSettingsScreen$3$3.onToggle((Context)this.owner, (MutableState)this.state, (MutableState)this.extra, ((Boolean)arg).booleanValue());
         default:
            return VipPayScreenKt$VipPayScreen$6.buildListContent((VipPayViewModel)this.owner, this.state, (MutableState)this.extra, (LazyListScope)arg);
      }
   }
}
