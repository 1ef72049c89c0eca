// Stand-in for Minecraft's MutableComponent: literal text, one style and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent m_7220_(Component sibling) { // append
        siblings.add(sibling);
        return this;
    }

    /**
     * In this stub a style passed here replaces the current one, unlike Minecraft, whose
     * withStyle(Style) merges it over the existing style.
     */
    public MutableComponent m_130948_(Style style) { // withStyle
        this.style = style;
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format) { // withStyle
        return m_130948_(style.m_131148_(TextColor.m_131266_(format.colour)));
    }

    @Override
    public MutableComponent m_6881_() { // copy
        MutableComponent copy = new MutableComponent(text).m_130948_(style);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(text);
        siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }

    @Override
    public String describe() {
        StringBuilder builder = new StringBuilder(text);
        siblings.forEach(sibling -> builder.append(sibling.describe()));
        return style.color() == null ? builder.toString()
                : String.format("{%06X:%s}", style.color().rgb(), builder);
    }
}
