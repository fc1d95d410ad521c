/*
 * Shows one ProblemBean FAQ entry in item_problem_layout as a question line and an answer line.
 */
package com.rensavex.buscustomerapp.view.item;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.ProblemBean;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;

public class ProblemItem implements AdapterItem<ProblemBean> {
    TextView  questionText, answerText;
    @Override
    public int getLayoutResId() {
        return R.layout.item_problem_layout;
    }

    @Override
    public void bindViews(@NonNull View root) {

        questionText=root.findViewById(R.id.question);
        answerText=root.findViewById(R.id.answer);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(ProblemBean problemBean, int position) {
        // The question prefix uses an ASCII colon and space, while the answer prefix uses a
        // full-width colon and space, so the two prefixes differ slightly in width.
        questionText.setText("问: "+problemBean.getQuestion());
        answerText.setText("答： "+problemBean.getAnswer());
    }
}
