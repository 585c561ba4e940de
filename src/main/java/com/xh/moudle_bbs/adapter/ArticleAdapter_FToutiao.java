/*
 * Binds BbsArticle items to one of five row layouts chosen by item view type 0 to 4, each showing
 * title, content, like count, comment count and zero to three header images. A type 4 item carries
 * extra data packed into its content as three "丨"-separated parts, and convert unpacks it into a
 * class name, a list of at most two images and the plain content, writing the last two back into
 * the item. The image slots read getBbsArticleImages() by index. Each slot also gets a click
 * listener that builds a list covering all of that layout's slots and hands it to PictureSelector.
 */
package com.xh.moudle_bbs.adapter;

import android.app.Activity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.base.common.PictureConfig;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.xh.module.base.entity.bbs.BbsArticle;
import com.xh.module.base.entity.bbs.BbsArticleImage;
import com.xh.module.base.utils.HTMLUtil;
import com.xh.moudle_bbs.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 头条版
 */
public class ArticleAdapter_FToutiao extends BaseMultiItemQuickAdapter<BbsArticle, BaseViewHolder> {
    public Fragment fragment;
    public RecyclerView recyclerView;
    public Activity mContext;
    /**
     * Both constructors register the same five type-to-layout pairs; the type of each item decides
     * which layout its row inflates, as BaseMultiItemQuickAdapter requires.
     */
    public ArticleAdapter_FToutiao(Activity context, @Nullable  List<BbsArticle> data) {
        super(data);
        addItemType(0, R.layout.adapter_article_item_0);
        addItemType(1, R.layout.adapter_article_item_1);
        addItemType(2, R.layout.adapter_article_item_2);
        addItemType(3, R.layout.adapter_article_item_3);
        addItemType(4, R.layout.adapter_article_item_4);
        mContext = context;
    }
    /**
     * Same as the first constructor, but also stores fragment and recyclerView.
     */
    public ArticleAdapter_FToutiao(Fragment fragment, RecyclerView recyclerView, Activity context, @Nullable  List<BbsArticle> data) {
        super(data);
        addItemType(0, R.layout.adapter_article_item_0);
        addItemType(1, R.layout.adapter_article_item_1);
        addItemType(2, R.layout.adapter_article_item_2);
        addItemType(3, R.layout.adapter_article_item_3);
        addItemType(4, R.layout.adapter_article_item_4);
        mContext = context;
        this.fragment=fragment;
        this.recyclerView=recyclerView;
    }


    @Override
    public void convert(@NotNull BaseViewHolder helper, final BbsArticle item, @NotNull List<?> payloads) {
        if(!payloads.isEmpty()){
            // Only the first payload's string form is read.
            String tag = payloads.get(0).toString();
            if ("havezan".equals(tag)) {
            }
        }
    }
    /**
     * Type 4 unpacking runs before any view is set, because the title, the content and the image
     * slots below read the values it writes into item.
     */
    @Override
    public void convert(@NotNull  final BaseViewHolder holder, final BbsArticle item) {
        if (holder.getItemViewType()==4){
            // Example: content "abc丨Math丨a.jpg,b.jpg,c.jpg" gives res = [abc, Math,
            // a.jpg,b.jpg,c.jpg], so classNameTv shows "Math", the images become [a.jpg, b.jpg]
            // and content becomes "abc". Any other part count leaves the item unchanged. Because
            // the item itself is rewritten, a later bind of the same item finds one part and keeps
            // the values unpacked earlier.
            String[] res = item.getContent().split("丨");
            if (res.length==3){
                // Any exception here is caught and dropped, and the row is then bound with
                // whatever the item holds at that point.
                try {
                    holder.setText(R.id.classNameTv, res[1]);
                    // Only the first two images are kept; with one image only that one.
                    String[] images = res[2].split(",");
                    List<BbsArticleImage> bbsArticleImages = new ArrayList<>();
                    // The two zero longs fill the first two constructor arguments; this adapter
                    // later reads only the address.
                    bbsArticleImages.add(new BbsArticleImage(0l,0L,images[0]));
                    if (images.length > 1)
                        bbsArticleImages.add(new BbsArticleImage(0l,0L,images[1]));
                    item.setBbsArticleImages(bbsArticleImages);
                    item.setContent(res[0]);
                }catch (Exception e){
                }
            }
        }
        // With no user, bbsUsername keeps whatever text the recycled holder last had.
        if (item.getBbsUser() != null) {
            holder.setText(R.id.bbsUsername, item.getBbsUser().getName());
        }
        // Type 4 titles are wrapped as #title# inside a font tag with a fixed color and rendered
        // through Html.fromHtml; other types show the raw title string.
        holder.setText(R.id.titleTv, holder.getItemViewType()==4?Html.fromHtml("<font color=\"#ECAD00\">#" + item.getTitle() + "#</font>"):item.getTitle());
        View contentTv = holder.findView(R.id.contentTv);
        // delHTMLTag is applied twice, once for the text and once for the emptiness test; an empty
        // result hides contentTv.
        holder.setText(R.id.contentTv,HTMLUtil.delHTMLTag(item.getContent()));
        contentTv.setVisibility(HTMLUtil.delHTMLTag(item.getContent()).isEmpty() ? View.GONE : View.VISIBLE);

        View likenumTv= holder.findView(R.id.likenumTv);
        // Example: a like count of 5 shows "5赞", and a count of 0 hides the view.
        holder.setText(R.id.likenumTv, item.getLikeNum()+"赞");
        likenumTv.setVisibility(item.getLikeNum()==0?View.GONE:View.VISIBLE);
//        默认没有评论 隐藏 recommentnum
        if(item.getCommentCount()!=null){
            try{
                // Example: 3 shows "3评论" and 0 hides the view; any exception in the block is
                // logged under the tag "TAG" instead of being thrown.
                TextView recommentnumTv= (TextView) holder.findView(R.id.recommentnumTv);
                recommentnumTv.setText(item.getCommentCount()+"评论");
                recommentnumTv.setVisibility(item.getCommentCount()==0?View.GONE:View.VISIBLE);
            }catch (Exception e){
                Log.e("TAG", "convert: 啊啊啊 接口返回的CommentCount是空的", e);
            }
        }


        // An empty image list loads "" into every slot, and a shorter list loads "" into the
        // slots it lacks.
        switch (holder.getItemViewType()) {
            // Layout type 0 has no image slots, so nothing is bound here.
            case 0:
                break;
            case 1:
                // The listener reads getBbsArticleImages() when tapped, not when bound, so it uses
                // whatever list the item holds at that moment.
                final ImageView iv = (ImageView) holder.getView(R.id.titleIMG1);

                // A new listener replaces the earlier one on each bind, so a recycled view never
                // acts on another item's images.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<LocalMedia> is = new ArrayList<>();
                        LocalMedia media = new LocalMedia();
                        String imgurl = item.getBbsArticleImages().size() > 0 ? item.getBbsArticleImages()
                                .get(0)
                                .getAddress() : "";
                        media.R(imgurl);
                        is.add(media);
                        PictureSelector.create(mContext)
                                .p(R.style.picture_default_style)
                                .T(true)
                                .n0(PictureConfig.getInstance())
                                .v0(0, is);
                    }
                });
                Glide.with(mContext)
                        .load(item.getBbsArticleImages().size() > 0 ? item.getBbsArticleImages().get(0).getAddress() : "")
                        .into(iv);
                break;
            case 2:
            // Types 2 and 4 share the two-slot code, and for type 4 the list unpacked above
            // supplies both images.
            case 4:
                final ImageView iv1 = (ImageView) holder.getView(R.id.titleIMG1);
                final ImageView iv2 = (ImageView) holder.getView(R.id.titleIMG2);


                // Both listeners build the same two-entry list, using "" for a missing entry, and
                // differ only in the first number of the final call: 0 for iv1 and 1 for iv2.
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<LocalMedia> is = new ArrayList<>();
                        LocalMedia media = new LocalMedia();
                        String imgurl = item.getBbsArticleImages().size() > 0 ? item.getBbsArticleImages()
                                .get(0)
                                .getAddress() : "";
                        media.R(imgurl);
                        is.add(media);

                        LocalMedia media2 = new LocalMedia();
                        String imgurl2 = item.getBbsArticleImages().size() > 1 ? item.getBbsArticleImages()
                                .get(1)
                                .getAddress() : "";
                        media2.R(imgurl2);
                        is.add(media2);
                        PictureSelector.create(mContext)
                                .p(R.style.picture_default_style)
                                .T(true)
                                .n0(PictureConfig.getInstance())
                                .v0(0, is);

                    }
                });
                iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<LocalMedia> is = new ArrayList<>();
                        LocalMedia media = new LocalMedia();
                        String imgurl = item.getBbsArticleImages().size() > 0 ? item.getBbsArticleImages()
                                .get(0)
                                .getAddress() : "";
                        media.R(imgurl);
                        is.add(media);

                        LocalMedia media2 = new LocalMedia();
                        String imgurl2 = item.getBbsArticleImages().size() > 1 ? item.getBbsArticleImages()
                                .get(1)
                                .getAddress() : "";
                        media2.R(imgurl2);
                        is.add(media2);
                        PictureSelector.create(mContext)
                                .p(R.style.picture_default_style)
                                .T(true)
                                .n0(PictureConfig.getInstance())
                                .v0(1, is);

                    }
                });
                Glide.with(mContext)
                        .load(item.getBbsArticleImages().size() > 0 ? item.getBbsArticleImages().get(0).getAddress() : "")
                        .into(iv1);
                Glide.with(mContext)
                        .load(item.getBbsArticleImages().size() > 1 ? item.getBbsArticleImages().get(1).getAddress() : "")
                        .into(iv2);
                break;
            // Type 3 fills three slots from image indices 0, 1 and 2.
            case 3:
                final ImageView iv3 = (ImageView) holder.getView(R.id.titleIMG1);
                final ImageView iv4 = (ImageView) holder.getView(R.id.titleIMG2);
                final ImageView iv5 = (ImageView) holder.getView(R.id.titleIMG3);


                // All three listeners build the same three-entry list, using "" for missing
                // entries, and the final call's first number is 0, 1 or 2 to match iv3, iv4 and
                // iv5.
                iv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<LocalMedia> is = new ArrayList<>();
                        LocalMedia media = new LocalMedia();
                        String imgurl = item.getBbsArticleImages().size() > 0 ? item.getBbsArticleImages()
                                .get(0)
                                .getAddress() : "";
                        media.R(imgurl);
                        is.add(media);

                        LocalMedia media2 = new LocalMedia();
                        String imgurl2 = item.getBbsArticleImages().size() > 1 ? item.getBbsArticleImages()
                                .get(1)
                                .getAddress() : "";
                        media2.R(imgurl2);
                        is.add(media2);

                        LocalMedia media3 = new LocalMedia();
                        String imgurl3 = item.getBbsArticleImages().size() > 2 ? item.getBbsArticleImages()
                                .get(2)
                                .getAddress() : "";
                        media3.R(imgurl3);
                        is.add(media3);
                        PictureSelector.create(mContext)
                                .p(R.style.picture_default_style)
                                .T(true)
                                .n0(PictureConfig.getInstance())
                                .v0(0, is);

                    }
                });

                iv4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<LocalMedia> is = new ArrayList<>();
                        LocalMedia media = new LocalMedia();
                        String imgurl = item.getBbsArticleImages().size() > 0 ? item.getBbsArticleImages()
                                .get(0)
                                .getAddress() : "";
                        media.R(imgurl);
                        is.add(media);

                        LocalMedia media2 = new LocalMedia();
                        String imgurl2 = item.getBbsArticleImages().size() > 1 ? item.getBbsArticleImages()
                                .get(1)
                                .getAddress() : "";
                        media2.R(imgurl2);
                        is.add(media2);

                        LocalMedia media3 = new LocalMedia();
                        String imgurl3 = item.getBbsArticleImages().size() > 2 ? item.getBbsArticleImages()
                                .get(2)
                                .getAddress() : "";
                        media3.R(imgurl3);
                        is.add(media3);
                        PictureSelector.create(mContext)
                                .p(R.style.picture_default_style)
                                .T(true)
                                .n0(PictureConfig.getInstance())
                                .v0(1, is);

                    }
                });
                iv5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<LocalMedia> is = new ArrayList<>();
                        LocalMedia media = new LocalMedia();
                        String imgurl = item.getBbsArticleImages().size() > 0 ? item.getBbsArticleImages()
                                .get(0)
                                .getAddress() : "";
                        media.R(imgurl);
                        is.add(media);

                        LocalMedia media2 = new LocalMedia();
                        String imgurl2 = item.getBbsArticleImages().size() > 1 ? item.getBbsArticleImages()
                                .get(1)
                                .getAddress() : "";
                        media2.R(imgurl2);
                        is.add(media2);

                        LocalMedia media3 = new LocalMedia();
                        String imgurl3 = item.getBbsArticleImages().size() > 2 ? item.getBbsArticleImages()
                                .get(2)
                                .getAddress() : "";
                        media3.R(imgurl3);
                        is.add(media3);
                        PictureSelector.create(mContext)
                                .p(R.style.picture_default_style)
                                .T(true)
                                .n0(PictureConfig.getInstance())
                                .v0(2, is);

                    }
                });
                // Images are loaded through Glide with the Activity mContext rather than
                // getContext(), as in every other case.
                Glide.with(mContext)
                        .load(item.getBbsArticleImages().size() > 0 ? item.getBbsArticleImages().get(0).getAddress() : "")
                        .into(iv3);
                Glide.with(mContext)
                        .load(item.getBbsArticleImages().size() > 1 ? item.getBbsArticleImages().get(1).getAddress() : "")
                        .into(iv4);
                Glide.with(mContext)
                        .load(item.getBbsArticleImages().size() > 2 ? item.getBbsArticleImages().get(2).getAddress() : "")
                        .into(iv5);
                break;
        }

    }


}
