/*
 * Turns touches on the share view into pen marks. Points are stored in bitmap pixel coordinates in
 * the view's mMarkingPath while the finger moves. On release, the points are packed into a byte
 * sequence, sent to the meeting, added to the view's own mark list and redrawn.
 */
package com.qualerex.cloudroomvideosdk;

import android.graphics.Color;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.qualerex.cloudroomvideosdk.model.ScreenMarkData;

class OnMarkTouchListener implements View.OnTouchListener{
    final ScreenShareUIView owner;

    OnMarkTouchListener(ScreenShareUIView screenShareUIView) {
        owner = screenShareUIView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false while marking is off leaves the touch to other handlers; every other
        // path returns true and consumes the whole gesture.
        if (!owner.mMarkEnable) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {//鼠标按下
            owner.mMarkingPath.clear();
            // A press outside the drawn image starts an empty path, and the first inside point
            // then comes from a later move.
            if (x > owner.mShowRect.right || x < owner.mShowRect.left || y >= owner.mShowRect.bottom || y < owner.mShowRect.top)return true;
            // Screen to bitmap mapping is the inverse of posCover. For example, with left 100 and
            // scale 0.5, x 300 becomes (300-100)/0.5 = 400.
            owner.mMarkingPath.add(new PointF((x - owner.mShowRect.left) / owner.mShowScale, (y - owner.mShowRect.top) / owner.mShowScale));
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {//鼠标移动
            if (x > owner.mShowRect.right || x < owner.mShowRect.left || y >= owner.mShowRect.bottom || y < owner.mShowRect.top) return true;
            owner.mMarkingPath.add(new PointF((x - owner.mShowRect.left) / owner.mShowScale, (y - owner.mShowRect.top) / owner.mShowScale));
            // This draws the live stroke on the canvas kept from the last onDraw; the stored
            // strokes are repainted only when postInvalidate runs on release.
            owner.drawMarkingPath(owner.mCanvas);
            owner.mCanvas.save();
            owner.mCanvas.restore();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {//鼠标抬起
            if(!(x > owner.mShowRect.right || x < owner.mShowRect.left || y >= owner.mShowRect.bottom || y < owner.mShowRect.top)){
                owner.mMarkingPath.add(new PointF((x - owner.mShowRect.left) / owner.mShowScale, (y - owner.mShowRect.top) / owner.mShowScale));
            }
            ScreenMarkData markData = new ScreenMarkData();
            markData.userID=QualerexVideoMeeting.getInstance().getMyUserID();
            markData.color = Color.RED;
            // The sequence number is a short, so after 32767 the increment wraps to -32768.
            markData.useridSN = owner.mUseridSN++;
            //构建mousePosSeq的数据
            //第1个字节是类型，第2,3字节是点数，之后每个点4字节：x的高低字节，y的高低字节
            int primaryScaleTotal = owner.mMarkingPath.size();
            // Three header bytes plus four bytes per point; for example, 3 points give 15 bytes.
            byte [] MPS =new byte[primaryScaleTotal*4+3];
            MPS[0] = (byte) ScreenShareUIView.JobType.JS_PEN.ordinal();
            // The point count is stored big-endian in bytes 1 and 2. For example, 300 points give
            // byte 1 = 1 and byte 2 = 44.
            MPS[2] = (byte) (primaryScaleTotal&0xff);
            MPS[1] = (byte) (primaryScaleTotal>>8 & 0xff);
            int posX =0, posY=0;
            for(int i=0;i<primaryScaleTotal;++i){
                PointF P = owner.mMarkingPath.get(i);
                // Coordinates are truncated to int, and each is then kept as its low 16 bits,
                // big-endian; for example, x 400 (0x0190) becomes bytes 0x01 and 0x90, which
                // byteArray2Int reads back as 400.
                posX=(int) P.x;
                posY=(int) P.y;
                MPS[i*4+3] = (byte) (posX>>8&0xff);
                MPS[i*4+4] = (byte) (posX&0xff);
                MPS[i*4+5] = (byte) (posY>>8&0xff);
                MPS[i*4+6] = (byte) (posY&0xff);
            }
            markData.mousePosSeq = MPS;
            // A mark is built and sent even when the path has fewer than two points; drawPenMark
            // then skips drawing it.
            QualerexVideoMeeting.getInstance().sendMarkData(markData);
            owner.mAllMarkDatas.add(markData);
            owner.mMarkingPath.clear();
            owner.postInvalidate();
        }
        return true;
    }
}
