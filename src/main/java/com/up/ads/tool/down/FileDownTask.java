/*
 * Downloads one resource to request.savepath in chunks, keeping progress in a DownRecord so an
 * interrupted download can resume. runTask resumes from a record already held, or calls launch,
 * which creates or loads the record on taskExecutor. initThreads then starts a DownTask for each
 * unfinished chunk. Those tasks report back through the synchronized onProgress and onTaskEnd,
 * which update the record, inform request.processCallback and call the FileDownListener when done.
 * The stopped and finished flags block late callbacks.
 */
package com.up.ads.tool.down;

import java.io.File;
import java.util.Vector;

/**
 * 下载任务
 * 
 * 
 * 1.判断网络状态，使用listener连接或回调
 * 2.使用下载记录保存分块进度，
 * 
 *
 */
public class FileDownTask implements DownListener{
	private static boolean startedFlag=false;
	/**
	 * Time of the last record save; zero means the next progress only starts the one-second save
	 * timer instead of saving.
	 */
	private long lastSaveTime=0;
	
	protected ResQuest request;
	private File saveFile=null;
	
	private DownRecord record;
	
	private long totalLength=0;
	private long startTime;
	/**
	 * Bytes received since resetTiming, used for the speed reported in onProgress.
	 */
	private long downloadedBytes;
	private Vector<DownTask> threads=new Vector<DownTask>();
	
	protected FileDownListener listener;
	protected TaskExecutor taskExecutor;

	private boolean finished;
	private boolean stopped;
	
	//已下载的字节数
	private long completedBytes=0;
	
	public FileDownTask(ResQuest request){
		this.request=request;
		stopped = false;
		
	}
	
	/**
	 * 通知下载进度
	 * @param completed
	 * @param total
	 * @param speed
	 */
	private void notifyProgress(long completed,long total,long speed){
		if(request!=null&&request.processCallback!=null){
			request.processCallback.onReceive(completed, total, speed);
		}
	}
	
	/**
	 * Cancels every chunk task and sets stopped so later callbacks are ignored; with isCancelTask
	 * the temp record and partial file are deleted, otherwise the record is saved for a later
	 * resume.
	 */
	void stopThreads(boolean isCancelTask){
		if(threads==null) return;
		//标记停止下载
		stopped = true;
		//停止所有子线程
		for(DownTask t: threads){
			t.cancel();
		}
		//保存下载进度
		if(record!=null){
			lastSaveTime=0;
			if(isCancelTask){
				record.deleteTempFile();
				//清除文件
				if(saveFile!=null&&saveFile.exists()){
					saveFile.delete();
				}
			}else{
				record.saveToFile();
			}
		}
		
		threads.clear();
	}
	/**
	 * Records a single chunk covering the whole file; for example, length 1000 gives chunk 0 from
	 * position 0 to end 999.
	 */
	private void createChunks(long length){
		record.setTotalLength(length);
		long chunkLength=length/1;
        long position=0;
        for(int i=0;i<1;i++){
            long end;
            if(i<0){
            	end=position+chunkLength-1;
            }else{
            	end=length-1;
            }
            record.addChunk(position, end, i);
            position+=chunkLength;
        }
	}
	private void resetTiming(){
		startTime = System.currentTimeMillis();
		downloadedBytes = 0;
	}
	/**
	 * 通知下载成功
	 */
	private void notifySuccess(){
		if(request!=null&&request.processCallback!=null){
			request.processCallback.onDownSuccess(request);
		}
	}
	private void initThreads() {
		
    	String savepath=request.savepath;
    	saveFile=new File(savepath);
    	
        // Only missing parent directories are created; the file itself is not created here.
        if (!saveFile.exists()) {
        	//建立文件夹
        	if(!saveFile.getParentFile().exists()){
        		saveFile.getParentFile().mkdirs();	
        	}
        }
        
        //启动下载
        int chunkCount=record.chunkCount();
        if(chunkCount>0){
        	Vector<DownTask> tempThreads=new Vector<DownTask>();
        	for (int i=0;i<chunkCount;i++) {
        		ChunkInfo info=record.getChunk(i);
        		long leftBytes=info.position;
        		// A chunk is started only while its position is still before its end, so finished
        		// chunks are skipped.
        		if(info.end-leftBytes>0){
        			//添加下载任务
        			DownTask dThread=new DownTask(request.url, info, saveFile,true);
        			dThread.setListener(this);
        			tempThreads.add(dThread);
        		}
        	}
        	// Tasks are queued in reverse order, and threads is replaced only after all are
        	// queued.
        	for(int i=tempThreads.size()-1;i>=0;i--){
        		taskExecutor.execute(tempThreads.get(i));
        	}
        	threads=tempThreads;
        }
	}
	
	/**
	 * With a record already held, a complete download is reported as success at once and anything
	 * else resumes; without one, launch builds the record. Any throwable is reported as failure
	 * code 1001.
	 */
	void runTask() {
		try {
			finished=false;
			stopped=false;
			if (record != null){
				if(record.isComplete()){ //已下载完成
					record.deleteTempFile();
					
					notifySuccess();
					if(listener!=null){
						listener.onDownEnd();
					}
				}else{
					totalLength = record.getTotalLength();
					completedBytes =record.getCompletedBytes();
					resetTiming();
					//通知进度
					notifyProgress(completedBytes, totalLength, 0);
					//启动线程下载剩余内容
					initThreads();
				}
			}else{
				launch();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			this.notifyDownFail(new Exception(e), 1001);
		}
	}

	/**
	 * 回调通知程序
	 * 
	 * @param size
	 *            本次接收的字节数
	 * @param index
	 *            哪个子任务
	 */
	@Override
	public synchronized void onProgress(long size, int index) {
		try {
			if(stopped){
				return;
			}
			DownQueue.DownCallback callback=request.processCallback;
			
			if(record!=null){
				//更新进度信息
				record.addProgress(size,index);
				
				// Read back from the record after adding size, so it counts all chunks plus bytes
				// from earlier runs.
				completedBytes=record.getCompletedBytes();
				//定时保存数据到本地
				if(lastSaveTime==0){
					lastSaveTime=System.currentTimeMillis();
				}else{
					// Saves the record at most about once per second while progress keeps
					// arriving.
					if(System.currentTimeMillis()-lastSaveTime>=1000){
						lastSaveTime=System.currentTimeMillis();
						record.saveToFile();
					}
				}
				
				downloadedBytes +=size;
				
				long speed=0;
				if(startTime>0){
					// Average bytes per second since resetTiming; for example, 500000 bytes over
					// 2000 ms gives 250000. Math.max keeps the divisor at least 1.
					speed=downloadedBytes*1000 / Math.max(1, System.currentTimeMillis() - startTime);
				}else{
					startTime=System.currentTimeMillis();
				}
				//通知进度
				if(callback!=null) callback.onReceive(completedBytes, totalLength, speed);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	protected void notifyDownFail(Exception ex,int errorCode){
		if(request!=null&&request.processCallback!=null){
			request.processCallback.onDownFail(ex, errorCode, request);
		}
	}
	@Override
	public synchronized void onTaskEnd(boolean success, Exception ex, int code, ChunkInfo chunk, long contentLength){
		// Only the first chunk end after a start is handled; ends arriving after a failure, a
		// success or a stop are dropped.
		if(finished||stopped){
			return;
		}
		if (!success) {
			finished = true;
			//保存记录
			record.saveToFile();
			// pause sets stopped, so progress from the other chunk tasks is ignored from here on.
			pause();
			//通知失败
			this.notifyDownFail(ex, code);
			
			
			//通知下载结束
			if(hasNetwork()){
				if(listener!=null) listener.onDownEnd();
			}
		} else {
			if(record.isComplete()){
				
			}
			// Any successful chunk end finishes the whole download; createChunks makes just one
			// chunk.
			finished = true;
			//删除记录
			record.deleteTempFile();
			//通知下载成功
			this.notifySuccess();
			//通知下载结束
			if(listener!=null) listener.onDownEnd();
		}
	}

	public boolean isStopped(){
		return stopped;
	}
	/**
	 * 是否有网络
	 * 
	 * @return
	 */
	public boolean hasNetwork() {
		// Without a listener the network counts as available.
		if(listener!=null) return listener.isNetConnected();
		return true;
	}
	/**
	 * Stops the chunk tasks and saves progress, then drops the listener, executor and record
	 * references.
	 */
	protected void release(){
		try{
			//注销资源
			pause();
			listener=null;
			taskExecutor=null;
			record=null;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	protected void pause(){
		//停止下载并保存进度
		stopThreads(false);
	}
	
	/**
	 * Runs on taskExecutor. A record not loaded from storage starts fresh with request.fileSize as
	 * total and is saved before any chunk starts. A loaded record is either reported as complete
	 * or resumed. Failures report code 1002.
	 */
	void launch(){
		taskExecutor.execute(new Runnable() {
			public void run() {
				stopped = false;
				finished = false;
				//初始化记录
				record = new DownRecord(request.url,request.savepath);
				completedBytes = 0;
				if (!record.loaded) {
					try{
						totalLength = request.fileSize;
						
						resetTiming();
						//通知进度
						notifyProgress(completedBytes, totalLength, 0);
						//创建分配
						createChunks(totalLength);
						//保持记录
						lastSaveTime=0;
						record.saveToFile();
						
						//开始下载
						
						initThreads();
					} catch (Throwable e1) {
						e1.printStackTrace();
						FileDownTask.this.notifyDownFail(new Exception(e1), 1002);
					}
				}else{
					try{
						totalLength = record.getTotalLength();
						completedBytes =record.getCompletedBytes();
						if(record.isComplete()){ //已下载完成
							record.deleteTempFile();
							notifySuccess();
							if(listener!=null){
								listener.onDownEnd();
							}
						}else{
							resetTiming();
							//通知进度
							notifyProgress(completedBytes, totalLength, 0);
							//启动线程下载剩余内容
							initThreads();
						}
					} catch (Throwable e1) {
						e1.printStackTrace();
						FileDownTask.this.notifyDownFail(new Exception(e1), 1002);
					}
				}
			}
		});
	}
}
