/*
 * Maps the create page's server responses to display lists and always returns something to show:
 * when the server gives nothing usable, built-in rules, step cards or topics are used instead.
 * Rule text is split into lines, task items are grouped into one card per step count from 3 to 5,
 * and topics are marked selected against what the user already typed. The helpers step and topic
 * build single models for both the server path and the default path.
 */
package com.landador.app.ui.create;

import android.text.TextUtils;

import com.landador.app.model.ChainAppModels;
import com.landador.common.model.ChainCommonModels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Maps the create page's server data (rules, task config, topics) to display models, with defaults. */
public final class ChainCreateDataMapper {

    private static final String[] DEFAULT_RULES = {
            "发起人画第1棒，后面的小画家每人接一棒",
            "每一棒在上一棒的画面上继续画，不能擦掉别人的内容",
            "接棒后要在规定时间内完成，超时这一棒会让给别人",
            "全部棒次画完，接龙就完成啦，大家都能看到回放"
    };

    private ChainCreateDataMapper() {
    }

    public static List<ChainCreateModels.RuleLine> toRuleLines(ChainAppModels.RuleRes res) {
        List<ChainCreateModels.RuleLine> lines = new ArrayList<>();
        if (res != null && !TextUtils.isEmpty(res.ruleContent)) {
            // Splits on "\n" and trims each line, so "a\n\n b \r" yields "a" and "b"; blank lines
            // are dropped.
            for (String line : res.ruleContent.split("\n")) {
                if (!line.trim().isEmpty()) {
                    lines.add(new ChainCreateModels.RuleLine(line.trim()));
                }
            }
        }
        // Default rules are used only when no non-blank line came from the server.
        if (lines.isEmpty()) {
            for (String line : DEFAULT_RULES) {
                lines.add(new ChainCreateModels.RuleLine(line));
            }
        }
        return lines;
    }

    /** One card per step count present in the config, tasks in step order; none present gives the defaults. */
    public static List<ChainCreateModels.TaskStep> toTaskSteps(ChainAppModels.TaskConfigRes res) {
        List<ChainCreateModels.TaskStep> steps = new ArrayList<>();
        // Only step counts 3, 4 and 5 become cards; items with any other total are never shown.
        for (int count = 3; count <= 5; count++) {
            List<ChainCommonModels.TaskItem> matched = new ArrayList<>();
            if (res != null && res.items != null) {
                for (ChainCommonModels.TaskItem item : res.items) {
                    if (item != null && item.totalStepCount == count) {
                        matched.add(item);
                    }
                }
            }
            if (matched.isEmpty()) {
                continue;
            }
            // Sorts in place by stepNo so tasks read in baton order whatever order the server
            // sent.
            matched.sort((a, b) -> Integer.compare(a.stepNo, b.stepNo));
            List<String> tasks = new ArrayList<>();
            for (ChainCommonModels.TaskItem item : matched) {
                // A blank taskTitle falls back to taskDesc as it is, untrimmed.
                tasks.add(TextUtils.isEmpty(item.taskTitle) ? item.taskDesc : item.taskTitle);
            }
            steps.add(step(count, tasks));
        }
        // Defaults apply only when none of the three counts matched; a config covering only 4
        // yields just the 4 card.
        return steps.isEmpty() ? defaultTaskSteps() : steps;
    }

    public static List<ChainCreateModels.TaskStep> defaultTaskSteps() {
        List<ChainCreateModels.TaskStep> steps = new ArrayList<>();
        steps.add(step(3, Arrays.asList("画出主角", "加上场景", "添彩收尾")));
        steps.add(step(4, Arrays.asList("画出主角", "加个朋友", "加上场景", "添彩收尾")));
        steps.add(step(5, Arrays.asList("画出主角", "加个朋友", "加上场景", "来点故事", "添彩收尾")));
        return steps;
    }

    private static ChainCreateModels.TaskStep step(int count, List<String> tasks) {
        ChainCreateModels.TaskStep step = new ChainCreateModels.TaskStep();
        step.stepCount = count;
        step.title = count + "棒接龙";
        // Any count other than 3 or 4 gets the 5 text; callers here pass only 3 to 5.
        step.helper = count == 3 ? "节奏最快，适合第一次玩" : count == 4 ? "最常见的玩法" : "挑战更长的故事";
        // Copies the list, so the card does not hold the fixed-size list from Arrays.asList.
        step.tasks = new ArrayList<>(tasks);
        return step;
    }

    /** Server topics (or a few defaults); the one whose title equals the typed text starts selected. */
    public static List<ChainCreateModels.TopicItem> toTopicItems(ChainAppModels.TopicListRes res, String currentInput) {
        List<ChainCreateModels.TopicItem> items = new ArrayList<>();
        if (res != null && res.records != null) {
            for (ChainCommonModels.TopicItem topic : res.records) {
                if (topic != null && !TextUtils.isEmpty(topic.topicName)) {
                    items.add(topic(topic.topicName.trim(), topic.topicDesc, currentInput));
                }
            }
        }
        if (items.isEmpty()) {
            items.add(topic("海底探险", "小鱼、潜水艇和宝藏", currentInput));
            items.add(topic("太空旅行", "火箭、星球和外星朋友", currentInput));
            items.add(topic("森林派对", "小动物们的聚会", currentInput));
            items.add(topic("未来城市", "会飞的车和高高的楼", currentInput));
        }
        return items;
    }

    private static ChainCreateModels.TopicItem topic(String title, String desc, String currentInput) {
        ChainCreateModels.TopicItem item = new ChainCreateModels.TopicItem();
        item.title = title;
        item.description = desc == null ? "" : desc.trim();
        // Compares with the trimmed input, server titles being trimmed too, so input " 太空旅行 "
        // selects that topic; topics with equal titles are all selected.
        item.selected = !TextUtils.isEmpty(currentInput) && title.equals(currentInput.trim());
        return item;
    }
}
