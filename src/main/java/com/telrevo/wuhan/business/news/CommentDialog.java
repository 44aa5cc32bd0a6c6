/*
 * Shows a dialog where the user types a comment of up to 140 characters and posts it for one
 * article. The constructor inflates the layout and wires the close and submit buttons to onClick.
 * It also installs a watcher that trims overlong input and updates a remaining-count label, then
 * sizes the window from the screen width. The article id and the result callback come from setters
 * and are read only when submit is pressed. A successful post notifies the callback and closes the
 * dialog, while a failed one leaves it open with the typed text intact.
 */
package com.telrevo.wuhan.business.news;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevo.wuhan.AppApplication;
import com.telrevo.wuhan.R;
import com.telrevo.wuhan.framework.data.BasePo;
import com.telrevo.wuhan.framework.http.API;
import com.telrevo.wuhan.framework.http.RequestListener;
import com.telrevo.wuhan.framework.http.RequestManager;
import com.telrevo.wuhan.support.util.MD5;
import com.telrevo.wuhan.support.util.PhoneUtil;
import com.telrevo.wuhan.support.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CommentDialog extends Dialog implements View.OnClickListener {
    private EditText textComment;
    private TextView textRemaind;
    /**
     * Maximum comment length; the watcher trims input above it, and the label shows how far the
     * text is below it.
     */
    private final int textCount = 140;
    private Button buttonComment;
    private ImageView imageDelete;
    private String articleId;
    /**
     * Optional; when null, a successful post only closes the dialog.
     */
    private CommentResultCallBack commentResultCallBack;

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setCommentResultCallBack(CommentResultCallBack commentResultCallBack) {
        this.commentResultCallBack = commentResultCallBack;
    }

    public CommentDialog(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.dialog_comment, null);
        imageDelete = (ImageView) view.findViewById(R.id.image_delete);
        textComment = (EditText) view.findViewById(R.id.tv_content);
        textRemaind = (TextView) view.findViewById(R.id.text_remain_count);
        buttonComment = (Button) view.findViewById(R.id.button_submit);
        imageDelete.setOnClickListener(this);
        buttonComment.setOnClickListener(this);

        //输入框监听
        textComment.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Kept for afterTextChanged, which checks its length against textCount.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = textComment.getSelectionStart();
                editEnd = textComment.getSelectionEnd();
                // Over the limit, the character just before the cursor is deleted, the text is set
                // back and the cursor returns to its old start; for example, typing a 141st
                // character at the end with the cursor at 141 deletes the range 140 to 141.
                if (temp.length() > textCount) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    textComment.setText(s);
                    textComment.setSelection(tempSelection);
                } else {
                    // Within the limit the label shows the remaining count, e.g. 140 - 25 = 115
                    // after typing 25 characters.
                    textRemaind.setText("可写" + (textCount - s.length()) + "个字");
                }
            }
        });
        setContentView(view);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // The width is three quarters of the screen plus 20 px and the height 10 px more: on a
        // 1080 px wide screen, 1080 / 4 * 3 + 20 = 830 wide and 840 high. Dividing first
        // truncates, so a 1081 px screen also gives 830.
        p.width = dm.widthPixels / 4 * 3+20;
        p.height = p.width+10;
        getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        // The close icon dismisses without posting; only the submit button sends the comment.
        switch (v.getId()) {
            case R.id.image_delete:
                dismiss();
                break;
            case R.id.button_submit:
                submitComment();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the text, then posts it with the article id, device id and a hashed token; the result
     * arrives in the listener below.
     */
    private void submitComment() {
        String content = textComment.getText().toString();
        // Empty text only shows a prompt and sends nothing; text of spaces has a nonzero length
        // and passes this check.
        if (content.length() == 0) {
            ToastUtil.showToast(AppApplication.context, "请输入评论内容");
            return;
        }
        // The token is the MD5 of the device id followed by a fixed suffix; the same id and hash
        // go into both the query string and the form body.
        String token = PhoneUtil.getImeiId(AppApplication.context) + "YOUR_API_SECRET";
        String url = API.getRequestURL("article/comment") + "?article_id=" + articleId + "&mac=" + PhoneUtil.getImeiId(AppApplication.context) + "&token="+ MD5.md5(token);
        Map<String, String> params = new HashMap<>();
        params.put("article_id", articleId);
        params.put("content", content);
        params.put("mac", PhoneUtil.getImeiId(AppApplication.context));
        params.put("token", MD5.md5(token));
        RequestManager.getInstance().post(url, params, BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onLoading() {
                ToastUtil.showToast(AppApplication.context, "正在评论...");
            }

            @Override
            public void onSuccess(BasePo response) {
                ToastUtil.showToast(AppApplication.context, response.msg);
                if (commentResultCallBack != null) {
                    commentResultCallBack.callBack(true);
                }
                dismiss();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtil.showToast(AppApplication.context, errorMsg);
            }
        });
    }

    /**
     * Receives the outcome of a post; this dialog calls it only after a success.
     */
    public interface CommentResultCallBack {
        void callBack(boolean commentResult);
    }
}
